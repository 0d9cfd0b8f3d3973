/*
 * Exercises the search form on Home's first tab and the pickers that fill its choice rows. Before
 * each test a user is stored, Home is launched and the form view is taken from pager position 0.
 * pick records the intent Home started, without consuming it, so that answer can hand the picker's
 * result back through receiveResult; the two must be called in that order for the same picker.
 * submit returns the filterValue array, whose order is checked against ResultListTest.KEYS, so
 * tests can index it: 1 name, 3 to 6 industry, 7 to 9 place, 11 building, 12 income, 14 staff and
 * 15 years.
 */
package com.cn.melvono.jusfoun.bigdata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AreaModel;
import com.cn.melvono.jusfoun.ui.activity.BigDataListActivity;
import com.cn.melvono.jusfoun.ui.activity.ChoiceIndustryActivity;
import com.cn.melvono.jusfoun.ui.activity.ChoicePlaceActivity;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.MultipleChoiceActivity;
import com.cn.melvono.jusfoun.ui.activity.SingleChoiceActivity;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceProvinceAdapter;
import com.cn.melvono.jusfoun.ui.adapter.MultipleChoiceAdapter;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search form on Home's first tab and the pickers that fill its choice rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionFormTest extends AppTestSupport {

    private HomeActivity home;
    private View form;
    /**
     * Set by pick and read by answer, so it always refers to the picker opened last.
     */
    private Intent opened;

    @Before
    public void openHome() {
        storeUser(TEST01);
        home = launch(HomeActivity.class, null);
        HomeViewPager pager = (HomeViewPager) home.findViewById(R.id.home_viewPager);
        form = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    /**
     * Reads the value label inside a choice row.
     */
    private String shown(int rowId) {
        return ((TextView) form.findViewById(rowId).findViewById(R.id.Textchoose_value)).getText().toString();
    }

    /**
     * Returns the edit field inside a text row.
     */
    private EditText input(int id) {
        return (EditText) form.findViewById(id).findViewById(R.id.textedit_value);
    }

    /** Submits the form; returns the values the list screen is opened with, or null after the prompt. */
    private String[] submit() {
        click(form.findViewById(R.id.sumbitBtn));
        // getNextStartedActivity consumes the intent; null means the form showed its prompt
        // instead of opening the list.
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(BigDataListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(ResultListTest.KEYS), Arrays.asList(intent.getBundleExtra("filter").getStringArray("filterkey")));
        return intent.getBundleExtra("filter").getStringArray("filterValue");
    }

    private <T extends Activity> T pick(int rowId, Class<T> cls) {
        click(form.findViewById(rowId));
        // peek leaves the intent queued, so next() below can still take it and the same intent is
        // kept for the result.
        opened = shadowOf(home).peekNextStartedActivity();
        return next(home, cls);
    }

    /** Hands the closed picker's result back to Home, as the system does. */
    private void answer(Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed on, then settle lets Home apply them.
        shadowOf(home).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    static void tap(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // Clicks with a freshly built row view, using the position as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the row that shows `text`. */
    private static void tap(Activity screen, int listId, String text) {
        ListView list = (ListView) screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<View>();
            list.getAdapter().getView(i, null, list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                tap(screen, listId, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void confirm(Activity picker) {
        // rightText is the picker's confirm button.
        click(picker.findViewById(R.id.rightText));
    }

    @Test
    public void emptySubmitPromptsAndClearResetsEveryField() {
        // Submitting an empty form shows a prompt, and closing it starts nothing.
        click(form.findViewById(R.id.sumbitBtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入查询条件", ((TextView) dialog.findViewById(R.id.decriptTextView)).getText().toString());
        click(dialog.findViewById(R.id.affirmButton));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        input(R.id.company_name).setText("星河");
        input(R.id.xiezilou).setText("海龙");
        SingleChoiceActivity single = pick(R.id.persondata, SingleChoiceActivity.class);
        tap(single, R.id.singlechoiceListview, 3);
        confirm(single);
        answer(single);
        // Two text fields and the staff picker land at indexes 1, 11 and 14.
        String[] values = submit();
        assertEquals("星河", values[1]);
        assertEquals("海龙", values[11]);
        assertEquals("200-500", values[14]);

        // Clearing resets choice rows to the placeholder and empties the text fields, so the next
        // submit prompts again.
        click(form.findViewById(R.id.clearText));
        assertEquals("选项已清除", toast());
        assertEquals("不限", shown(R.id.persondata));
        assertEquals("", input(R.id.company_name).getText().toString());
        assertEquals("", input(R.id.xiezilou).getText().toString());
        assertNull(submit());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void industryPickerReturnsUpToFourLevels() {
        ChoiceIndustryActivity picker = pick(R.id.industry, ChoiceIndustryActivity.class);
        // Four taps drill down through the levels; the last one closes the picker with no confirm,
        // which answer checks.
        tap(picker, R.id.industry, "信息传输、软件和信息技术服务业");
        tap(picker, R.id.industry, "软件和信息技术服务业");
        tap(picker, R.id.industry, "软件开发");
        tap(picker, R.id.industry, "应用软件开发");
        answer(picker);
        assertEquals("应用软件开发", shown(R.id.industry));
        // Each level's code fills one of indexes 3 to 6.
        assertArrayEquals(new String[]{"I", "I65", "I651", "I6513"}, Arrays.copyOfRange(submit(), 3, 7));

        // 下级选"不限": 只返回上面已选的级别
        picker = pick(R.id.industry, ChoiceIndustryActivity.class);
        tap(picker, R.id.industry, "制造业");
        // Row 0 at the second level returns only the level chosen above it, leaving the lower
        // codes empty.
        tap(picker, R.id.industry, 0);
        answer(picker);
        assertEquals("制造业", shown(R.id.industry));
        assertArrayEquals(new String[]{"C", "", "", ""}, Arrays.copyOfRange(submit(), 3, 7));
    }

    @Test
    public void placePickerKeepsTheTreeInTheDatabase() {
        ChoicePlaceActivity picker = pick(R.id.city, ChoicePlaceActivity.class);
        tap(picker, R.id.provinceListView, "上海");
        tap(picker, R.id.cityListView, "上海");
        tap(picker, R.id.areaListView, "徐汇");
        answer(picker);
        assertEquals("徐汇", shown(R.id.city));
        assertArrayEquals(new String[]{"上海", "上海", "徐汇"}, Arrays.copyOfRange(submit(), 7, 10));

        // 再次打开: 不联网也从本地库读出三级列表, 并选中上次的省份
        server.stop();
        picker = pick(R.id.city, ChoicePlaceActivity.class);
        ChoiceProvinceAdapter adapter = (ChoiceProvinceAdapter) ((ListView) picker.findViewById(R.id.provinceListView)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals("上海".equals(((AreaModel) adapter.getItem(i)).getNameShortCn()), adapter.checkedList.get(i).get(i));
        }
        assertEquals(View.VISIBLE, picker.findViewById(R.id.areaLayout).getVisibility());
        // Area row 0 keeps the province and city and sends an empty area.
        tap(picker, R.id.areaListView, 0);
        answer(picker);
        assertEquals("上海", shown(R.id.city));
        assertArrayEquals(new String[]{"上海", "上海", ""}, Arrays.copyOfRange(submit(), 7, 10));

        // 省份"不限": 显示但不发送
        picker = pick(R.id.city, ChoicePlaceActivity.class);
        // Province row 0 shows a placeholder and sends nothing, so with no other condition submit
        // prompts.
        tap(picker, R.id.provinceListView, 0);
        answer(picker);
        assertEquals("不限", shown(R.id.city));
        assertNull(submit());
    }

    @Test
    public void multipleChoiceSendsSeveralRangesAndReopensChecked() {
        MultipleChoiceActivity picker = pick(R.id.income, MultipleChoiceActivity.class);
        // Rows 2 and 5 are shown joined by spaces and sent joined by a semicolon at index 12.
        tap(picker, R.id.multiple_listview, 2);
        tap(picker, R.id.multiple_listview, 5);
        confirm(picker);
        answer(picker);
        assertEquals("100万-500万 5000万以上", shown(R.id.income).trim());
        assertEquals("100-500;5000-", submit()[12]);

        picker = pick(R.id.income, MultipleChoiceActivity.class);
        // Reopening restores the earlier picks in the adapter's isChecked array, and row 0 then
        // resets the row to unlimited.
        assertArrayEquals(new boolean[]{false, false, true, false, false, true},
                ((MultipleChoiceAdapter) ((ListView) picker.findViewById(R.id.multiple_listview)).getAdapter()).isChecked);
        tap(picker, R.id.multiple_listview, 0);
        confirm(picker);
        answer(picker);
        assertEquals("不限", shown(R.id.income));
        assertNull(submit());
    }

    @Test
    public void singleChoiceConfirmWithoutTapKeepsTheCheckedRow() {
        SingleChoiceActivity picker = pick(R.id.timeChoose, SingleChoiceActivity.class);
        // Confirming a reopened picker without a tap keeps the row checked before, so the same
        // label and value 1-3 are kept.
        tap(picker, R.id.singlechoiceListview, 2);
        confirm(picker);
        answer(picker);
        assertEquals("1-3年", shown(R.id.timeChoose));
        assertEquals("1-3", submit()[15]);

        picker = pick(R.id.timeChoose, SingleChoiceActivity.class);
        confirm(picker);
        answer(picker);
        assertEquals("1-3年", shown(R.id.timeChoose));
        assertEquals("1-3", submit()[15]);
    }
}
