/*
 * Maps each pager position to a news section: SECTIONS gives the key handed to CategoryFragment
 * and TITLES the tab title, both read at the same index.
 */
package com.app.News;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.artistradio.R;

/**
 * The news sections of NewsVActivity, in the drawer's order: nav_home to nav_culture turn to pages
 * 0 to 8.
 */
public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * SECTIONS and TITLES are parallel and getCount follows SECTIONS, so TITLES needs an entry for
     * every section. Position 3 gives "sport": a page fetching under tag NEWS_sport, titled
     * news_sport.
     */
    private static final String[] SECTIONS = {"home", "world", "science", "sport", "environment",
            "society", "fashion", "business", "culture"};
    private static final int[] TITLES = {R.string.news_home, R.string.news_world, R.string.news_science,
            R.string.news_sport, R.string.news_environment, R.string.news_society, R.string.news_fashion,
            R.string.news_business, R.string.news_culture};
    private final Context context;

    public CategoryFragmentPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible page is moved to resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the pager holds no fragment for that position yet.
        return CategoryFragment.newInstance(SECTIONS[position]);
    }

    @Override
    public int getCount() {
        return SECTIONS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
