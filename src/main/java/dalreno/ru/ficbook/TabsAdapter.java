/*
 * Holds tab titles and fragments in two lists that add fills in step, and hands them to the pager
 * by position.
 */
package dalreno.ru.ficbook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The tabs of a screen: a title and a fragment each. Every change makes the pages anew. */
class TabsAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> pages = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    TabsAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Returns this so tabs can be chained. Positions follow the order of the calls.
     */
    TabsAdapter add(CharSequence title, Fragment page) {
        titles.add(title);
        pages.add(page);
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance rather than building a new one; the pager asks for
        // it whenever it needs that position.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object page) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so
        // notifyDataSetChanged rebuilds all of them.
        return POSITION_NONE;
    }
}
