/*
 * Checks that HomeActivity's pager holds the big-data, near-map and "my" fragments, and that each
 * radio button selects its page index: 0, 1 or 2. Selecting the near-map page is also counted in
 * HomeActivity.CLICKNUMBER. A single back press then finishes the activity.
 */
package com.cn.melvono.jusfoun.ui;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.fragmen.BigDataFragment;
import com.cn.melvono.jusfoun.ui.fragmen.MyselfFragment;
import com.cn.melvono.jusfoun.ui.fragmen.NearMapFragment;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void threeTabsBuiltAtOnceAndSwitchedByTheRadioButtons() {
        storeUser(TEST01);
        HomeActivity home = launch(HomeActivity.class, null);
        HomeViewPager pager = (HomeViewPager) home.findViewById(R.id.home_viewPager);
        List<Class<?>> pages = new ArrayList<Class<?>>();
        // Every index is instantiated and only the set of classes is checked, so the page order
        // does not matter here.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(pager.getAdapter().instantiateItem(pager, i).getClass());
        }
        assertTrue(pages.contains(BigDataFragment.class));
        assertTrue(pages.contains(NearMapFragment.class));
        assertTrue(pages.contains(MyselfFragment.class));

        ((RadioButton) home.findViewById(R.id.home_my)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) home.findViewById(R.id.home_near_map)).setChecked(true);
        // Settled before reading, and CLICKNUMBER is 1 after this one near-map selection.
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Integer.valueOf(1), HomeActivity.CLICKNUMBER);
        ((RadioButton) home.findViewById(R.id.home_big_data)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());

        // One back press, key down then key up, is enough to finish home.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
