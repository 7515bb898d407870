/*
 * Maps layout names to int constants in the same way, all sharing the upper half 0x7f0c, so no
 * value here can equal one in the drawable table, whose upper half is 0x7f07. Values rise strictly
 * in the alphabetical order of the names, making each one distinct, and as compile-time constants
 * they are copied into reading classes when those are compiled.
 */
package app.resources;

/**
 * Layout resource ids.
 */
public final class LayoutRes {
	/**
	 * The abc_ layouts run without gaps from 0x7f0c0000 here to 0x7f0c001b at abc_tooltip,
	 * twenty-eight consecutive values.
	 */
	public static final int abc_action_bar_title_item = 0x7f0c0000;
	public static final int abc_action_bar_up_container = 0x7f0c0001;
	public static final int abc_action_menu_item_layout = 0x7f0c0002;
	public static final int abc_action_menu_layout = 0x7f0c0003;
	public static final int abc_action_mode_bar = 0x7f0c0004;
	public static final int abc_action_mode_close_item_material = 0x7f0c0005;
	public static final int abc_activity_chooser_view = 0x7f0c0006;
	public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
	public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
	public static final int abc_alert_dialog_material = 0x7f0c0009;
	public static final int abc_alert_dialog_title_material = 0x7f0c000a;
	public static final int abc_cascading_menu_item_layout = 0x7f0c000b;
	public static final int abc_dialog_title_material = 0x7f0c000c;
	public static final int abc_expanded_menu_layout = 0x7f0c000d;
	public static final int abc_list_menu_item_checkbox = 0x7f0c000e;
	public static final int abc_list_menu_item_icon = 0x7f0c000f;
	public static final int abc_list_menu_item_layout = 0x7f0c0010;
	public static final int abc_list_menu_item_radio = 0x7f0c0011;
	public static final int abc_popup_menu_header_item_layout = 0x7f0c0012;
	public static final int abc_popup_menu_item_layout = 0x7f0c0013;
	public static final int abc_screen_content_include = 0x7f0c0014;
	public static final int abc_screen_simple = 0x7f0c0015;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0016;
	public static final int abc_screen_toolbar = 0x7f0c0017;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0018;
	public static final int abc_search_view = 0x7f0c0019;
	public static final int abc_select_dialog_material = 0x7f0c001a;
	public static final int abc_tooltip = 0x7f0c001b;
	/**
	 * From here on the ids jump: 0x7f0c0023, then pairs at 0x7f0c003e and 0x7f0c0046, so
	 * neighbours in the list are not neighbours in value.
	 */
	public static final int custom_dialog = 0x7f0c0023;
	public static final int notification_action = 0x7f0c003e;
	public static final int notification_action_tombstone = 0x7f0c003f;
	public static final int notification_template_custom_big = 0x7f0c0046;
	public static final int notification_template_icon_group = 0x7f0c0047;
	/**
	 * The two part entries, 0x7f0c004b and 0x7f0c004c, run straight on into the select_dialog
	 * entries at 0x7f0c004d to 0x7f0c004f, forming five consecutive ids.
	 */
	public static final int notification_template_part_chronometer = 0x7f0c004b;
	public static final int notification_template_part_time = 0x7f0c004c;
	public static final int select_dialog_item_material = 0x7f0c004d;
	public static final int select_dialog_multichoice_material = 0x7f0c004e;
	public static final int select_dialog_singlechoice_material = 0x7f0c004f;
	/**
	 * The largest value in this class, 0x7f0c0053, follows a gap after 0x7f0c004f.
	 */
	public static final int support_simple_spinner_dropdown_item = 0x7f0c0053;
}
