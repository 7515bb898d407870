package app.alarm.ui;

import android.content.Context;

import app.alarm.model.Alarm;

import c.k.a.j;

public class WizardStepAdapter extends d.d.a.n.a_2 {

    public Alarm alarm;

    public WizardStepAdapter(j fragmentManager, Context context, Alarm alarm) {
        super(fragmentManager, context);
        this.alarm = alarm;
    }

    /**
     * Only positions 0 to 2 have a step; any other position throws, so the count returned by a()
     * must change together with these cases.
     */
    public d.d.a.p.a_2 b(int position) {
        switch (position) {
            case 0:
                // The first step passes -1 where the later steps pass a start chevron, and its
                // back text is "Cancel" rather than "Back".
                return new d.d.a.p.a_2(
                        "Why",
                        null,
                        "Next",
                        "Cancel",
                        d.d.a.f_2.ms_ic_chevron_end,
                        -1,
                        true,
                        true,
                        null);

            case 1:
                return new d.d.a.p.a_2(
                        "When",
                        null,
                        "Next",
                        "Back",
                        d.d.a.f_2.ms_ic_chevron_end,
                        d.d.a.f_2.ms_ic_chevron_start,
                        true,
                        true,
                        null
                );

            case 2:
                // This is the last step, so its forward text is "Save" instead of "Next".
                return new d.d.a.p.a_2(
                        "What",
                        null,
                        "Save",
                        "Back",
                        d.d.a.f_2.ms_ic_chevron_end,
                        d.d.a.f_2.ms_ic_chevron_start,
                        true,
                        true,
                        null
                );

            default:
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
    }

    @Override
    public int a() {
        return 3;
    }
}
