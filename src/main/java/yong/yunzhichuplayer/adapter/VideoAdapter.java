/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page each, in list order.
 */
package yong.yunzhichuplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The feed's pages, one fragment each. */
public class VideoAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> data = new ArrayList<>();

    public VideoAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is stored as given, not copied. If the caller changes it later, the pager sees the
     * change only after another notifyDataSetChanged.
     */
    public void setData(List<Fragment> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
