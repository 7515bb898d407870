/*
 * Gives the onboarding pages to a ViewPager. Each page view is inflated on demand and filled from
 * a KeyValueItem: key as title, value as description, position as image resource. The view is then
 * added to the container and returned as the page's key object, and destroyItem removes it again.
 * pages must be non-null before the pager asks for a count.
 */
package app.alarm.ui;

import norvoro.alarmclock.motivationclock.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.alarm.model.KeyValueItem;

import java.util.List;

public class OnboardingPagerAdapter extends PagerAdapter {

    public Context context;
    public List<KeyValueItem> pages;

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * instantiateItem returns the inflated view itself, so a page matches its key object only by
     * identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater  layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root skips the parent's layout params; the view is attached to the
        // container only at the addView call below.
        View view = layoutInflater.inflate(R.layout.layout_onboarding_screen, null);

        ImageView imageView = view.findViewById(R.id.onboarding_img);
        TextView title = view.findViewById(R.id.onboarding_title);
        TextView desc = view.findViewById(R.id.onboarding_description);

//       ---------Wrapped in a try catch block so a bad page item is only logged
        try {
            // If a setter throws, the setters after it are skipped but the page is still added, so
            // a bad item shows up partly filled instead of stopping the pager.
            title.setText(pages.get(position).key);
            desc.setText(pages.get(position).value);
            imageView.setImageResource(pages.get(position).position);
        } catch (Exception e ){
            Log.e("Crashlytics", "instantiateItem: "+e.getMessage());
        }

        container.addView(view);

        return view;
    }

    /**
     * This removes the view that instantiateItem added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }


    /**
     * The pages list is stored as given, so changes to it are seen on the next getCount and
     * instantiateItem.
     */
    public OnboardingPagerAdapter(Context context, List<KeyValueItem> pages) {
        this.context = context;
        this.pages = pages;
    }
}
