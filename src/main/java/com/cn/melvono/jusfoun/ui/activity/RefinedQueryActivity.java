/*
 * Collects a company name and a province, checks that both are set, and opens the exact-query
 * result list with them. Starting values come from the launching intent in initData and are put on
 * screen in initWidgetActions, so that method relies on initData and initViews having run first.
 * The placeholder "必选" marks "no province chosen". The query check, the picker result handler and
 * the colour helper all test for it, so changing it means changing all three. The province picker
 * is started for a result with CHOICEPROVINCE, and onActivityResult writes the picked value back
 * into province and its label.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.RefineQueryHelper;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

/**
 * ClassDescription: 精确查询
 */
public class RefinedQueryActivity extends BaseActivity implements QueryBuilderConstant, JusfounConstant {
    private EditText entNameView;//企业名称输入
    private ImageView clearImage;//清除按钮
    private RelativeLayout provinceView;//省份选择布局
    private Button query;//查询按钮

    private RefineQueryHelper refineQueryHelper;

    /**
     * Request code passed to startActivityForResult for the province picker and matched again in
     * onActivityResult.
     */
    private static final int CHOICEPROVINCE = 0;
    private String entname;//传进来的企业名称值
    /**
     * May be null after initData; initWidgetActions replaces an empty value with the "必选"
     * placeholder.
     */
    private String province; //从上一个页面传来的省份消息
    private TextView provinceText;//省份值展示
    private BackAndRightTitleView titleView;
    private UserLoginModel userInfo;//用户信息

    @Override
    protected void initData() {
        super.initData();

        // A missing or empty extra becomes "", so later TextUtils checks and setText always
        // receive a non-null string.
        entname = TextUtils.isEmpty(getIntent().getStringExtra("entname"))? "" : getIntent().getStringExtra("entname");
        // Not normalised here; initWidgetActions substitutes the placeholder when this is null or
        // empty.
        province = getIntent().getStringExtra("province");

        refineQueryHelper = new RefineQueryHelper(context);
        userInfo = JusfounBigDataApplication.getUserInfo();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_refined_query);
        titleView = (BackAndRightTitleView)findViewById(R.id.title);
        titleView.setLeftImage(R.drawable.selector_close_image);

        entNameView = (EditText)findViewById(R.id.textedit_value);
        clearImage = (ImageView)findViewById(R.id.txt_clear);
        provinceView = (RelativeLayout)findViewById(R.id.provinceLayout);
        provinceText = (TextView)findViewById(R.id.Textchoose_value);
        query = (Button)findViewById(R.id.query);
    }

    @Override
    protected void initWidgetActions() {
        // A passed-in company name also becomes the page title; without one a fixed title is
        // shown.
        if (!TextUtils.isEmpty(entname)) {
            titleView.setTitle(entname);
            entNameView.setText(entname);
        }else {
            titleView.setTitle("精确查询");
        }
        if (!TextUtils.isEmpty(province)) {
            provinceText.setText(province);
            setTextViewValueColor();
        }else {
            // The placeholder is stored in province itself, not only shown, so the query check and
            // setTextViewValueColor both treat it as "not chosen".
            province = "必选";
            provinceText.setText(province);
            setTextViewValueColor();

        }
        //公司名称
        entNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus updates the icon; losing focus leaves it as it was.
                if (hasFocus){
                    if (entNameView.getText().length() > 0) {
                        clearImage.setVisibility(View.VISIBLE);
                    }else {
                        clearImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        entNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the clear icon visible exactly while the field has text, e.g. deleting the
                // last character hides it.
                if (charSequence.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                }else {
                    clearImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //清除公司名称
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires onTextChanged with length 0, which hides the icon as
                // well.
                entNameView.setText("");
                clearImage.setVisibility(View.INVISIBLE);
            }
        });
        //省份
        provinceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ChoiceProvinceActivity.class);
                startActivityForResult(intent, CHOICEPROVINCE);
            }
        });
        //查询
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is written back to entname, so a name of only spaces counts as
                // empty and is rejected below.
                entname = entNameView.getText().toString().trim();
                if (TextUtils.isEmpty(entname)){
                    Toast.makeText(context, "请输入所要查找的公司名称", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(province) || province.equals("必选")){
                    Toast.makeText(context, "请选择公司所在省份", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(context,RefinedQueryListActivity.class);
                    intent.putExtra("entname",entname);
                    intent.putExtra("province",province);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker keeps the current province. A null Intent is ignored as well.
        if (resultCode == RESULT_CANCELED || data == null)
            return;

        switch (requestCode) {
            case CHOICEPROVINCE://选择省份
                // An empty pick falls back to the placeholder, which puts the screen back into the
                // "not chosen" state and its hint colour.
                province = TextUtils.isEmpty(data.getStringExtra("province")) ? "必选" : data.getStringExtra("province");
                provinceText.setText(province);
                setTextViewValueColor();
                break;
            default:

                break;
        }
    }
    public  void  setTextViewValueColor() {
        // Reads the label, not the province field, so it must be called after
        // provinceText.setText; the placeholder gets the hint colour and any real province gets
        // the normal text colour.
        if ("必选".equals(provinceText.getText().toString().trim())) {
            provinceText.setTextColor(getResources().getColor(R.color.choosetextvalue_hint));

        } else {
            provinceText.setTextColor(getResources().getColor(R.color.choosetextvalue_textcolor));
        }
    }

}
