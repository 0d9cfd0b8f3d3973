package tmpcheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;
import com.cn.melvono.jusfoun.service.model.IndustryModel;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceIndustryAdapter;
import com.cn.melvono.jusfoun.ui.adapter.CompanyLetterIndexAdapter;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.view.Sidebar;
import com.cn.melvono.jusfoun.ui.view.TextChooseView;
import com.cn.melvono.jusfoun.ui.view.TextEditView;
import com.cn.melvono.jusfoun.ui.view.XListView;
import com.cn.melvono.jusfoun.ui.util.WeChatShareUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperViewsCheckTest {
    int refresh, load;

    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
        e.setLocation(100, y);
        v.dispatchTouchEvent(e);
    }

    @Test
    public void all() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(a).inflate(R.layout.activity_choiceindustry, null);
        a.setContentView(root);
        BackAndRightTitleView title = (BackAndRightTitleView) root.findViewById(R.id.titleView);
        title.setTitleBackGroud(a.getResources().getColor(R.color.background_color));
        title.setTitle("选择行业");
        title.setLeftImage(R.drawable.icon_back);
        title.setRightText("确定");
        ChoiceIndustryAdapter ad = new ChoiceIndustryAdapter(a);
        ((android.widget.ListView) root.findViewById(R.id.industry)).setAdapter(ad);
        ad.refresh(Arrays.asList(new IndustryModel("", "不限", "", "", "", 0), new IndustryModel("A", "农、林、牧、渔业", "", "", "", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        shot(root, "h_industry");
        root.findViewById(R.id.leftImage).performClick();
        assertTrue(a.isFinishing());

        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        XListView x = new XListView(b);
        b.setContentView(x);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 5; i++) rows.add("row " + i);
        x.setAdapter(new ArrayAdapter<String>(b, android.R.layout.simple_list_item_1, rows));
        x.setPullLoadEnable(true);
        x.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { refresh++; }
            public void onLoadMore() { load++; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        touch(x, MotionEvent.ACTION_DOWN, 100);
        for (int y = 120; y <= 600; y += 20) { touch(x, MotionEvent.ACTION_MOVE, y); shadowOf(Looper.getMainLooper()).idle(); }
        shot(x, "h_xlist_pull");
        touch(x, MotionEvent.ACTION_UP, 600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refresh);
        shot(x, "h_xlist_refreshing");
        x.stopRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        View footer = x.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        assertEquals(1, load);
        footer.performClick();
        assertEquals(1, load);
        x.stopLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        shot(x, "h_xlist_done");
        assertEquals(0, x.getChildAt(0).getHeight());

        Activity c = Robolectric.buildActivity(Activity.class).setup().get();
        View li = LayoutInflater.from(c).inflate(R.layout.fragment_company_letter_index, null);
        c.setContentView(li);
        XListView lx = (XListView) li.findViewById(R.id.xlistview);
        CompanyLetterIndexAdapter la = new CompanyLetterIndexAdapter(c, R.layout.item_new_favorite_list);
        lx.setAdapter(la);
        Sidebar sb = (Sidebar) li.findViewById(R.id.sidebar);
        sb.setListView(lx);
        List<FavoriteListModel> fl = new ArrayList<FavoriteListModel>();
        String[] letters = {"A", "A", "B", "B", "B", "C", "C", "C", "C", "M", "M", "M", "Z", "#"};
        for (int i = 0; i < letters.length; i++) {
            FavoriteListModel m = new FavoriteListModel();
            m.setEntname(letters[i] + " 公司 " + i);
            m.setHeaderLetter(letters[i]);
            fl.add(m);
        }
        la.refresh(fl);
        shadowOf(Looper.getMainLooper()).idle();
        // "Z" is index 25 of 27
        float zy = sb.getHeight() * (25.5f / 27);
        touch(sb, MotionEvent.ACTION_DOWN, zy);
        shadowOf(Looper.getMainLooper()).idle();
        shot(li, "h_letter_touch");
        assertEquals(12 + 1, lx.getSelectedItemPosition() < 0 ? lx.getFirstVisiblePosition() : lx.getSelectedItemPosition());
        touch(sb, MotionEvent.ACTION_UP, zy);
        assertEquals(View.GONE, li.findViewById(R.id.floating_header).getVisibility());

        Activity d = Robolectric.buildActivity(Activity.class).setup().get();
        View bd = LayoutInflater.from(d).inflate(R.layout.fragment_bigdata, null);
        d.setContentView(bd);
        TextChooseView tc = (TextChooseView) bd.findViewById(R.id.industry);
        tc.setTextViewValue("制造业");
        tc.setTextViewValueColor();
        TextEditView te = (TextEditView) bd.findViewById(R.id.company_name);
        te.setTextEditValue("  星河 ");
        assertEquals("星河", te.getTextEditValue());
        shadowOf(Looper.getMainLooper()).idle();
        shot(bd, "h_bigdata");

        final int[] clicks = new int[2];
        CallPhoneDialog dlg = new CallPhoneDialog(d, R.style.my_dialog);
        dlg.setImageVisiable(true);
        dlg.setListener(new CallPhoneDialog.callBack() {
            public void onLeftClick() { clicks[0]++; }
            public void onRightClick() { clicks[1]++; }
        });
        dlg.show();
        shadowOf(Looper.getMainLooper()).idle();
        shot(dlg.getWindow().getDecorView(), "h_dialog");
        dlg.findViewById(R.id.rightButton).performClick();
        assertFalse(dlg.isShowing());
        assertEquals(1, clicks[1]);

        new WeChatShareUtils(d).sendWeb(d, "t", "desc", R.drawable.ic_launcher, "http://x/", true);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertNotNull(req.message.thumbData);
    }
}
