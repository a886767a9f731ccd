/*
 * Shows a user's profile page for the userId passed in the intent. The profile is fetched from
 * /user/{userId} with ProfileHandler, and bindProfile fills the views from a VzoneBean. The viewer
 * can subscribe or unsubscribe, send a greeting through /chat/sayHello, and add the user to or
 * remove the user from the chat blacklist through a menu. userId and visitSelf are kept across
 * recreation through onSaveInstanceState, and a visitSelf of 1 hides the greeting, subscribe and
 * block buttons.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.VzoneBean;
import com.evvozo.expression.ui.cview.DampView;
import com.evvozo.expression.ui.cview.MenuDialog;
import com.evvozo.expression.ui.widget.CircleImageView;
import com.evvozo.expression.ui.widget.TagView.Tag;
import com.evvozo.expression.ui.widget.TagView.TagListView;
import com.evvozo.expression.util.DensityUtil;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 个人中心类
 */
public class VzoneActivity extends BaseActivity {

    DampView scrollView;
    ImageView coverImage;
    TextView nameView;
    TextView ageView;
    TextView constellationView;
    TextView cityView;
    TextView signatureView;
    CircleImageView avatar;
    TagListView tagList;
    TextView userNoView;
    TextView ethnicityView;
    LinearLayout workLayout;
    LinearLayout studentLayout;
    TextView industryView;
    TextView schoolView;
    int state = -1;
    String userId;
    ImageButton subscribeButton;
    int visitSelf;
    /**
     * Read by the subscribe click and openChat; bindProfile works from its own parameter and does
     * not assign this field.
     */
    VzoneBean bean;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved with putSerializable but read back with getString; both work because userId is a
        // String.
        outState.putSerializable("userId", this.userId);
        outState.putInt("visitSelf", this.visitSelf);
    }

    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            // getIntExtra falls back to 0 when no visitSelf extra is present, so the buttons stay
            // visible by default.
            visitSelf = intent.getIntExtra("visitSelf", 0);
        }
        
        //获得之前保存的数据  
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
            visitSelf = savedInstanceState.getInt("visitSelf");
        }
        // initViews must run before loadData, since loadData scrolls views that initViews looks
        // up; visitSelf must already be set for the buttons to hide.
        initViews();
        loadData();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        setContentView(R.layout.activity_vzone);
        scrollView = (DampView) findViewById(R.id.scroll_view);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        subscribeButton = (ImageButton) findViewById(R.id.subscribe);
        avatar = (CircleImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        ageView = (TextView) findViewById(R.id.age);
        constellationView = (TextView) findViewById(R.id.constellation);
        cityView = (TextView) findViewById(R.id.city);
        signatureView = (TextView) findViewById(R.id.signature);
        userNoView = (TextView) findViewById(R.id.user_no);
        ethnicityView = (TextView) findViewById(R.id.ethnicity);
        workLayout = (LinearLayout) findViewById(R.id.work_layout);
        studentLayout = (LinearLayout) findViewById(R.id.add_school);
        industryView = (TextView) findViewById(R.id.industry);
        schoolView = (TextView) findViewById(R.id.school);
        tagList = (TagListView) findViewById(R.id.tag_list);
        //TagView点击时背景变化
        tagList.setTagViewBackgroundRes(R.drawable.shape_tag_bg_selector);
        //TagView选中时字体变化
        tagList.setTagViewTextColorRes(R.color.tag_text_color);
        //打招呼
        ImageButton sayHelloButton = (ImageButton) findViewById(R.id.say_hello);
        //我拉黑的联系人点击拉黑
        ImageButton blockButton = (ImageButton) findViewById(R.id.block);
        //访问自己时隐藏按钮
        if (visitSelf == 1) {
            sayHelloButton.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
            blockButton.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动到封面图像位置
     */
    private void loadData() {
        // Scrolls the DampView so the cover image's top edge sits at the view's top before the
        // profile request starts.
        scrollView.scrollTo(0, coverImage.getTop());
        fetchProfile();
    }

    /**
     * 请求获取vzone个人数据
     */
    private void fetchProfile() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        // The target user id is part of the path, for example /user/42 for userId "42".
        GameHttpClient.get("/user/" + userId, params, new ProfileHandler(this));
    }

    /**
     * 获取查看指定用户信息
     */
    void bindProfile(VzoneBean bean) {
        // The logged-in user's own profile is not written to the other-users cache; any other id
        // is synced into UserSession.
        if (!userId.equals(UserSession.getInstance(this).getLoggedUserId())) {//判断是否是自己的信息
            UserSession.getInstance(this).syncVzoneUser(userId, bean);//缓存其他人的信息
        }
        //加载头像
        Glide.with(this)
        .load(bean.getHeadImgURL())
        .centerCrop()
        .placeholder(R.drawable.default_avatar)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(avatar);
        
        nameView.setText(bean.getName());
        // A "Y" VIP flag colors the name red and puts the vip icon at its right end; any other
        // value sets black text with no icon.
        if ("Y".equals(bean.getIsVip())) {
            nameView.setTextColor(getResources().getColor(R.color.red));
            Drawable drawable = getResources().getDrawable(R.drawable.vip);
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its own
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            nameView.setTextColor(Color.BLACK);
            nameView.setCompoundDrawables(null, null, null, null);
        }
        constellationView.setText(bean.getConstellation());
        cityView.setText(bean.getCityName());
        signatureView.setText(bean.getSignature());
        userNoView.setText(bean.getUserNo());
        ageView.setText(bean.getAge() + "");
        //根据性别图标
        Drawable drawable;
        // Only "M" picks the boy icon and age_bg_shape; every other value gets the girl icon and
        // age_bg2_shape.
        if (bean.getSex().equals("M")) {
            drawable = getResources().getDrawable(R.drawable.boy);
            ageView.setBackgroundResource(R.drawable.age_bg_shape);
        } else {
            drawable = getResources().getDrawable(R.drawable.girl);
            ageView.setBackgroundResource(R.drawable.age_bg2_shape);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ageView.setCompoundDrawables(drawable, null, null, null);
        // Adds 5dp, converted to pixels, on the left and right, leaving top and bottom at zero.
        ageView.setPadding(DensityUtil.dip2px(this, 5.0F), 0, DensityUtil.dip2px(this, 5.0F), 0);

        String ethnicity = bean.getEthnicity();
        // "0" shows the student layout with the school and "1" the work layout with the industry;
        // any other value leaves the label and both layouts as they were.
        if (ethnicity.equals("0")) {
            ethnicityView.setText("学生党");
            workLayout.setVisibility(View.GONE);
            studentLayout.setVisibility(View.VISIBLE);
            schoolView.setText(bean.getSchool());
        } else if (ethnicity.equals("1")) {
            ethnicityView.setText("工作族");
            workLayout.setVisibility(View.VISIBLE);
            studentLayout.setVisibility(View.GONE);
            industryView.setText(bean.getIndustry());
        }
        
        String label = bean.getLabel();
        // An empty or null label leaves the tag list untouched.
        if (!TextUtils.isEmpty(label)) {//设置标签
            // StringTokenizer skips empty tokens, so "music,,travel" yields two tags, "music" and
            // "travel", both unchecked.
            StringTokenizer stringTokenizer = new StringTokenizer(label, ",");
            List<Tag> tags = new ArrayList<Tag>();
            while (stringTokenizer.hasMoreElements()) {
                Tag tag = new Tag();
                tag.setChecked(false);
                tag.setTitle(stringTokenizer.nextToken());
                tags.add(tag);
            }
            tagList.setTags(tags);
        }
        // The button's selected state mirrors whether the viewer already subscribes to this user.
        subscribeButton.setSelected(bean.isSubscribe());
    }

    /** 点击事件*/
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.back:
                McApplication.getInstance().playSound(1, 0);
                finish();
                break;
            case R.id.subscribe:
                McApplication.getInstance().playSound(1, 0);
                // Taps are ignored while bean is null.
                if (bean != null) {
                    if (bean.isSubscribe()) { //取消订阅
                        // Unsubscribing updates the button and bean at once, before the DELETE
                        // request is sent; the subscribe branch changes neither here.
                        subscribeButton.setSelected(false);
                        bean.setSubscribe(false);
                        unsubscribe();
                    } else {  //订阅
                        subscribe();
                    }
                }
                break;
            case R.id.say_hello:
                McApplication.getInstance().playSound(1, 0);
                sayHello();//打招呼
                break;
            case R.id.block:
                McApplication.getInstance().playSound(1, 0);
                showBlockMenu();
                break;
        }

    }

    /**
     * 订阅作者
     */
    private void subscribe() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        params.put("publisher", userId);
        // Posts to /subscrib with the viewed user as publisher; SubscribeHandler receives the
        // activity.
        GameHttpClient.post("/subscrib", params, new SubscribeHandler(this));
    }
    /**
     * 取消订阅作者
     */
    private void unsubscribe() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        params.put("publisher", userId);
        // Same path and parameters as subscribe, sent as an HTTP DELETE.
        GameHttpClient.delete("/subscrib", params, new UnsubscribeHandler(this));
    }

    /**
     * 显示拉黑菜单弹窗
     */
    private void showBlockMenu() {
        String[] items;
        // The menu offers one entry: removal when userId is already on the chat client's
        // blacklist, otherwise blocking.
        if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(userId)) {
            items = new String[]{"移出黑名单"};
        } else {
            items = new String[]{"拉黑"};
        }
        MenuDialog menuDialog = new MenuDialog();
        menuDialog.showDialog(this, "请选择", items, new BlockMenuListener(this));
    }
    

    /**
     * 打开聊天页面 (带关系)
     */
    void openChat(boolean isLink) {
        Intent i = new Intent(this, ChatActivity.class);
        i.putExtra("userId", userId);
        // Needs bean to be non-null for the peer's display name.
        i.putExtra("userName",bean.getName());
        // The link flag travels as the string "Y" or "N" rather than a boolean.
        i.putExtra("isLink", isLink ? "Y" : "N");
        startActivity(i);
    }
    
    /**
     * 打招呼
     */
    private void sayHello() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        params.put("toUserId", userId);//对方id
        GameHttpClient.post("/chat/sayHello", params, new SayHelloHandler(this));
    }

}
