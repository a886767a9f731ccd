/*
 * Shows the logged-in user's profile card and sends taps to other screens. onCreate looks up the
 * avatar, name and signature views once. onResume reads the user again from UserSession each time
 * the screen becomes visible, so changes made on screens opened from here show on return. With no
 * logged-in user it shows guest text and a default avatar. onClick plays a sound, then either
 * finishes or starts the activity chosen by the tapped view's id.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.model.User;
import com.evvozo.expression.ui.widget.CircleImageView;

public class PersonalActivity extends BaseActivity implements View.OnClickListener{
	CircleImageView avatarView;
	TextView nameView;
	TextView signatureView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		avatarView = (CircleImageView)findViewById(R.id.iv_avatar);
		nameView = (TextView)findViewById(R.id.tv_name);
		signatureView = (TextView)findViewById(R.id.tv_signature);
		// Of the views handled in onClick, only tv_vzone is given this activity as its click
		// listener here.
		findViewById(R.id.tv_vzone).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = UserSession.getInstance(this).getLoggedUser();
		if (user != null) {
			// The constant is on the left so a null flag counts as non-VIP instead of throwing.
			if ("Y".equals(user.getIsVIP())) {
				Drawable drawable = getResources().getDrawable(R.drawable.icon_member_diamond);
				// setCompoundDrawables draws with the drawable's existing bounds, so the bounds
				// must be set first, here to its minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, drawable, null);
			}
			else
				nameView.setCompoundDrawables(null, null, null, null);
			nameView.setText(user.getName());
			String signature = user.getSignature();
			// A null or empty signature is replaced by fixed text.
			if(TextUtils.isEmpty(signature))
				signature = "主人很懒什么也没留下";
			signatureView.setText(signature);
			// The placeholder shows while Glide loads; DiskCacheStrategy.ALL keeps both the source
			// and the cropped image on disk.
			Glide.with(this).load(user.getHeadImgURL()).centerCrop().placeholder(R.drawable.logo_default)
			.diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
		} else {
			nameView.setText("游客");
			signatureView.setText("登录获得更多惊喜");
			avatarView.setImageResource(R.drawable.head_default);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;
		case R.id.ll_mydata:
			McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, PersonInfoActivity.class));
			break;
		case R.id.tv_vzone:
			McApplication.getInstance().playSound(1, 0);
			Intent intent = new Intent(this, VzoneActivity.class);
			intent.putExtra("visitSelf", 1);
			// The target receives visitSelf as 1 and the logged-in user's id as extras.
			intent.putExtra("userId", UserSession.getInstance(this).getLoggedUserId());
			startActivity(intent);
			break;
		case R.id.tv_sjrw://随机任务
			McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, SjrwActivity.class));
			break;
		case R.id.ll_vip:
			McApplication.getInstance().playSound(1, 0);
			Intent intent4 = new Intent(this, VipActivity.class);
			startActivity(intent4);
			break;
		case R.id.tv_bzsm:
			McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, BzsmActivity.class));
			break;
		case R.id.ib_set:
			McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, SetActivity.class));
			break;
		default:
			break;
		}
	}
}
