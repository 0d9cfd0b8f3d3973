/*
 * Runs the login screen. A TextWatcher shared by both input fields, together with focus listeners
 * for each field, shows the clear icons and enables the login button only while both fields hold
 * non-blank text. Pressing the button trims the input and loads it, with a device id, into a
 * LoginHelper. That helper then runs as a DataJsonAsyncTask on the inherited pool. The reply comes
 * back through updateView: on result 0 with data it stores the user info in preferences and in the
 * application, opens HomeActivity and closes this screen. The watcher reads focus flags that only
 * the focus listeners write, so the two must stay in step.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.LoginModel;
import com.cn.melvono.jusfoun.service.net.LoginHelper;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.event.IEvent;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.util.PhoneUtil;

public class LoginActivity extends BaseActivity implements JusfounConstant{
	private TextView closeView;//关闭按钮
    private String Android_Device_Id = "";
    private LoginHelper helper;

    private TextView login_btn;
    
    private EditText accountEdit;//账号输入框
    private EditText passwordEdit;//密码输入框
    private RelativeLayout call_phone;
    private RelativeLayout send_email;
    private TextView forgetPwd;//忘记密码
    
    private ImageView clearAccount;
    private ImageView clearPassword;
    
    //账号密码
    private String account;
    private String password;
    
    /**
     * Mirror whether each field holds focus; the focus listeners write them and the watcher reads
     * them, so a clear icon appears only on the field being edited.
     */
    private boolean accountFocus = false;
    private boolean passwordFocus= false;
    
    private View account_line;
    private View password_line;
    private ImageView account_ImageView;
    private ImageView password_ImageView;
   
    private CallPhoneDialog dialog;
    
    /**
     * One watcher serves both fields and re-checks both on every edit, so typing in either field
     * refreshes both clear icons and the login button together.
     */
    private TextWatcher watcher =new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon shows only while the field has focus and non-blank text. The focus
			// listener hides it again when focus leaves.
			if (accountEdit.getText().toString().trim().length()>0&&accountFocus) {
				clearAccount.setVisibility(View.VISIBLE);
			} else {
				clearAccount.setVisibility(View.GONE);
			}
			if(passwordEdit.getText().toString().trim().length()>0&&passwordFocus){
				clearPassword.setVisibility(View.VISIBLE);
			} else {
				clearPassword.setVisibility(View.GONE);
			}

            // The button is enabled only when both trimmed fields are non-empty, e.g. account "a"
            // with password "   " leaves it disabled; background and text colour are swapped
            // together with the enabled state.
            if (accountEdit.getText().toString().trim().length()>0&&passwordEdit.getText().toString().trim().length()>0) {
                login_btn.setEnabled(true);
                login_btn.setBackgroundResource(R.drawable.selector_btn_bgcolor);

                login_btn.setTextColor(getResources().getColor(R.color.white));
            } else {
                login_btn.setEnabled(false);
                login_btn.setBackgroundResource(R.color.login_enable_bg);

                login_btn.setTextColor(getResources().getColor(R.color.login_btn_text_color));
            }
		}
	};

    @Override
    protected void initData() {
        super.initData();
        Log.d("TAG", "loginactivity");
        // Created once and reused; login() refreshes its account, password and device id before
        // each request.
        helper = new LoginHelper(context);
        // The dialog is built once, but its callback is replaced each time the call row is tapped.
        dialog = new CallPhoneDialog(context,R.style.my_dialog);
    }


	@Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        closeView = (TextView) findViewById(R.id.close_window);
        login_btn = (TextView) findViewById(R.id.login_btn);

        accountEdit = (EditText) findViewById(R.id.account_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        call_phone = (RelativeLayout) findViewById(R.id.call_phone);
        send_email = (RelativeLayout) findViewById(R.id.send_email);
        forgetPwd = (TextView) findViewById(R.id.forget_password);
        clearAccount = (ImageView) findViewById(R.id.account_clearImage);
        clearPassword = (ImageView) findViewById(R.id.password_clearImage);
        
        account_line = findViewById(R.id.account_line);
        password_line = findViewById(R.id.password_line);
        account_ImageView = (ImageView) findViewById(R.id.account_ImageView);
        password_ImageView = (ImageView) findViewById(R.id.password_ImageView);
    }

    @Override
    protected void initWidgetActions() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts disabled because the watcher only runs after the first edit, so nothing else
        // would disable it while both fields are still empty.
        login_btn.setEnabled(false);
        
        login_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
            	login();
            }
        });

        call_phone.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

            	// Setting the listener on every open means only the latest callback is attached;
            	// only the right button starts a call, the left one does nothing here.
            	dialog.setImageVisiable(true);
            	dialog.setListener(new CallPhoneDialog.callBack(){

					@Override
					public void onRightClick() {
						// ACTION_CALL dials straight away instead of opening the dialer, which on
						// Android needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL);
				        Uri data = Uri.parse("tel:" + "4000000000");
				        intent.setData(data);
				        startActivity(intent);
					}

					@Override
					public void onLeftClick() {
						
					}
            		
            	});
            	dialog.show();

            }
        });


        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FindMyPwdActivity.class);
                startActivity(intent);
            }
        });
        
        clearAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying the text fires the watcher, which then hides this icon and disables the
				// login button.
				accountEdit.setText("");
			}
		});
        
        clearPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordEdit.setText("");
			}
		});
        
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {//isFocus表示EditText当前有没有焦点
					account_ImageView.setImageResource(R.drawable.account_image_hidelight);
					account_line.setBackgroundResource(R.color.title_bgcolor);
					// Gaining focus shows the clear icon only if text is already there; losing
					// focus always hides it, whatever the text.
					if(accountEdit.getText().toString().trim().length()>0){
						clearAccount.setVisibility(View.VISIBLE);
					}
				} else {
					account_ImageView.setImageResource(R.drawable.account_image);
					account_line.setBackgroundResource(R.color.white);
					clearAccount.setVisibility(View.GONE);
				}
				// The flag is stored after the icon update so the watcher uses the new focus state
				// on the next edit.
				accountFocus = isFocus;
			}
		});
        
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {//isFocus表示EditText当前有没有焦点
					password_ImageView.setImageResource(R.drawable.password_image_hidelight);
					password_line.setBackgroundResource(R.color.title_bgcolor);
					if(passwordEdit.getText().toString().trim().length()>0){
						clearPassword.setVisibility(View.VISIBLE);
					}
				} else {
					password_ImageView.setImageResource(R.drawable.password_image);
					password_line.setBackgroundResource(R.color.white);
					clearPassword.setVisibility(View.GONE);
				}
				passwordFocus = isFocus;
			}
		});
        
        // Watchers are attached after the focus listeners, and both fields share the same
        // instance.
        accountEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);

    }


    /**
     * 登录验证
     */
    private void login() {
        //获取输入的帐号和密码
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // The device id is read again on every attempt and sent along with the credentials.
        Android_Device_Id= PhoneUtil.getIMEI(context);

        //验证输入是否正确
        if (TextUtils.isEmpty(account)) {
            // The button can only be pressed once both fields are non-blank, but these checks
            // still stop an empty value from reaching the helper.
            Toast.makeText(context, "请输入帐号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)){
        	Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        }else {
        	
        	// The helper is filled before the task is built; execute gets 0, the same mode that
        	// updateView tests before casting the reply to LoginModel.
        	helper.update(account, password, Android_Device_Id);
        	asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
			dataPool.execute(asyncTask,0);
			showLoadDialog();

        }
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // A null reply and an ErrorModel show the same network-error toast; only a non-error
        // object with mode 0 is read as a LoginModel, and any other mode is ignored.
        if (object == null) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (object instanceof ErrorModel) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();

        } else if (mode == 0) {
            LoginModel model = (LoginModel) object;

            // Success needs result 0 and non-null data; otherwise the server's message is shown
            // and the screen stays open for another attempt.
            if (model.getResult() == 0 && model.getData() != null) {
                //登录成功后，将返回信息存入持久化存储
                UserInfoSharePreferences.saveUserInfo(model.getData(),context);

                //将返回信息存入全局变量
                JusfounBigDataApplication.setUserInfo(model.getData());

                goToHome();
                // Finishing after starting HomeActivity takes the login screen off the back stack.
                finish();
            } else {
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * No events are handled on this screen.
     */
    @Override
    public void onEvent(IEvent event) {

    }

    /**
     * 登录成功跳转
     */
    private void goToHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        startActivity(intent);
    }
}
