/*
 * Shows the company graph full screen and, when a node is tapped, fetches that node's shareholders
 * and investments and lists them in a right-hand panel. initData reads the graph model, company id
 * and name from the launching intent, initViews binds the views, and the size callback draws the
 * graph once the view has a size. A tap runs getAtlasDetail, which fills AtlasDetailHelper and
 * starts a request with mode GET_ATLAS_DETAIL; updateView then turns the returned lists into text
 * with rows.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.CompanyAtlasModel;
import com.cn.melvono.jusfoun.service.model.InvestmentModel;
import com.cn.melvono.jusfoun.service.model.ShareHolder_Investment_DetailModel;
import com.cn.melvono.jusfoun.service.net.AtlasDetailHelper;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.view.LineDrawAnimView;
import com.cn.melvono.jusfoun.ui.view.LineDrawBaseView;

import java.util.List;
import java.util.Map;

import netlib.net.DataJsonAsyncTask;

/**
 * 企业图谱全屏: 点击股东/投资节点, 右侧显示该节点的股东和对外投资
 */
public class CompanyAtlasActivity extends BaseActivity {

    /**
     * The only request mode this activity issues; updateView does not check the mode and treats
     * every result alike.
     */
    private static final int GET_ATLAS_DETAIL = 0;

    private CompanyAtlasModel atlasModel;
    private String entId;
    private String entName;
    private AtlasDetailHelper atlasDetailHelper;

    private LineDrawAnimView atlasView;
    private View rightLayout;
    private TextView nodeNameText;
    private TextView shareholderText;
    private TextView investmentText;

    @Override
    protected void initData() {
        super.initData();
        atlasModel = (CompanyAtlasModel) getIntent().getSerializableExtra("atlasModel");
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");
        // One helper serves every tap; update overwrites its parameters before each request.
        atlasDetailHelper = new AtlasDetailHelper(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_company_atlas);
        BackAndRightTitleView titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle(entName);
        titleView.setLeftImage(R.drawable.icon_back);

        atlasView = (LineDrawAnimView) findViewById(R.id.company_atlas_dynamic_view);
        rightLayout = findViewById(R.id.right_content_layout);
        nodeNameText = (TextView) findViewById(R.id.shareholder_invetment_Text);
        shareholderText = (TextView) findViewById(R.id.shareHolders_value);
        investmentText = (TextView) findViewById(R.id.investmentToOut_value);
    }

    @Override
    protected void initWidgetActions() {
        // 尺寸确定后再画, 入口处图谱未加载完时atlasModel为null
        atlasView.setViewSizeChange(new LineDrawBaseView.OnViewSizeChange() {
            @Override
            public void onSizeChange() {
                if (atlasModel != null)
                    atlasView.refresh(atlasModel.getShareholders(), atlasModel.getInvestments(), 0, 8, atlasModel.getcEntShortName());
            }
        });
        atlasView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch counts as a tap, so pressing and dragging do
                // nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // findNode maps the touch position to a node map; a null result for empty
                    // space is ignored.
                    Map<String, String> node = atlasView.findNode(event.getX(), event.getY());
                    if (node != null)
                        getAtlasDetail(node);
                }
                // Returning true for every event, ACTION_DOWN included, is what makes Android keep
                // sending the later ACTION_UP to this listener.
                return true;
            }
        });
        findViewById(R.id.close_right_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel; its texts stay until the next successful result overwrites
                // them.
                rightLayout.setVisibility(View.GONE);
            }
        });
    }

    private void getAtlasDetail(Map<String, String> node) {
        // Set before the request, so the panel title changes even if the request later fails.
        nodeNameText.setText(node.get("name"));
        atlasDetailHelper.update(entId, entName, node.get("id"), node.get("name"), node.get("type"));
        // A new task is built for every tap and kept in the shared asyncTask field.
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, atlasDetailHelper);
        dataPool.execute(asyncTask, GET_ATLAS_DETAIL);
        // The base updateView closes this dialog when the result arrives.
        showLoadDialog();
    }

    @Override
    protected void updateView(Object object, int mode) {
        // Calls the base first so the loading dialog closes on success and failure alike.
        super.updateView(object, mode);
        // Success needs both the right type and non-null data; an error model or empty data falls
        // through to the toast.
        if (object instanceof ShareHolder_Investment_DetailModel && ((ShareHolder_Investment_DetailModel) object).getData() != null) {
            InvestmentModel model = ((ShareHolder_Investment_DetailModel) object).getData();
            shareholderText.setText(rows(model.getShareholder_list(), "name", "type"));
            investmentText.setText(rows(model.getInvest_list(), "entname", "zhuyinghangye", "area"));
            // The panel becomes visible only after a successful result.
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_LONG).show();
        }
    }

    //每项一行, 非空的字段以空格隔开
    private String rows(List<Map<String, String>> list, String... keys) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Map<String, String> item : list) {
                for (String key : keys) {
                    // Empty or missing values are skipped, so a row shows no gap for them.
                    if (!TextUtils.isEmpty(item.get(key)))
                        sb.append(item.get(key)).append("  ");
                }
                // Every item ends its line, even when all its fields were empty.
                sb.append("\n");
            }
        }
        // Example: [{name: A, type: 1}, {name: "", type: 2}] with keys name and type builds "A  1
        // \n2  \n" and returns "A  1  \n2". A null or empty list gives 无, while items whose fields
        // are all empty leave only newlines, which trim reduces to an empty string.
        return sb.length() == 0 ? "无" : sb.toString().trim();
    }
}
