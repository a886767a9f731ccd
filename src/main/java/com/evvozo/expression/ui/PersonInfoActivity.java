/*
 * Edits the signed-in user's profile on a User read from UserSession at creation. Menu listeners,
 * the label screen and camera or gallery picks change it, and only btn_save passes it to
 * UserSession.updateUserInfo before closing.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvozo.expression.R;
import com.evvozo.expression.model.User;
import com.evvozo.expression.ui.cview.MenuDialog;
import com.evvozo.expression.ui.widget.TagView.Tag;
import com.evvozo.expression.ui.widget.TagView.TagListView;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The signed-in user's profile: head image, sex, student or worker, labels; saved to the local user. */
public class PersonInfoActivity extends BaseActivity {
    TextView sexText, ethnicityText;
    View studentLayout, otherLayout;
    ImageView headImage;
    TagListView labelList;
    User userInfo;
    String imageDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserSession.getInstance(this).getLoggedUser();
        // Without a signed-in user the screen closes before the layout is set, so the view fields
        // stay unset.
        if (userInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_person_info);
        sexText = (TextView) findViewById(R.id.sex_text);
        ethnicityText = (TextView) findViewById(R.id.ethnicity_text);
        studentLayout = findViewById(R.id.student_layout);
        otherLayout = findViewById(R.id.other_layout);
        headImage = (ImageView) findViewById(R.id.head_image);
        labelList = (TagListView) findViewById(R.id.label_list);
        labelList.setOnTagClickListener(new LabelClickListener(this));
        // Directory for the camera's head image; request 1007 reads headimg.jpg from it.
        imageDir = DensityUtil.getStorageDir(this, "/image/").getPath();
        // Only "M" shows 男; any other value, null included, shows 女.
        sexText.setText("M".equals(userInfo.getSex()) ? "男" : "女");
        // The stored identity goes through the same listener a menu choice uses: "0" shows 学生党,
        // anything else 工作族.
        new EthnicitySelectListener(this).onTextSelected("0".equals(userInfo.getEthnicity()) ? "学生党" : "工作族");
        showLabels();
        Glide.with(this).load(userInfo.getHeadImgURL()).asBitmap().into(new HeadImageTarget(this));
    }

    private void showLabels() {
        List<Tag> tags = new ArrayList<Tag>();
        String label = userInfo.getLabel();
        // Splits the comma list into tags numbered from 0; an empty or null label gives no tags,
        // and "花,草" gives ids 0 and 1.
        for (String name : TextUtils.isEmpty(label) ? new String[0] : label.split(",")) {
            tags.add(new Tag(tags.size(), name));
        }
        // A "+" tag always ends the list, its id equal to the label count (2 in that example).
        tags.add(new Tag(tags.size(), "+"));
        labelList.setTags(tags);
    }

    void openGallery() {
        // Request code 1008 is the one onActivityResult treats as a gallery pick.
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1008);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.sex_text:
                new MenuDialog().showDialog(this, "性别", new String[]{"男", "女"}, new SexSelectListener(this));
                break;
            case R.id.ethnicity_text:
                new MenuDialog().showDialog(this, "身份", new String[]{"学生党", "工作族"}, new EthnicitySelectListener(this));
                break;
            case R.id.head_image:
                new AlertDialog.Builder(this).setItems(new String[]{"拍照", "相册"}, new HeadImageDialogListener(this)).show();
                break;
            case R.id.btn_save:
                // The only place the edited user goes back to UserSession; btn_back closes without
                // it.
                UserSession.getInstance(this).updateUserInfo(userInfo);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or label screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 600) {
            // Request 600 returns the new comma-separated label list, which replaces the old one
            // and rebuilds the tags.
            userInfo.setLabel(data.getStringExtra("labels"));
            showLabels();
        } else if (requestCode == 1007) {
            // Request 1007 carries no data; the image is read from the fixed file in imageDir.
            Uri headUri = Uri.fromFile(new File(imageDir, "headimg.jpg"));
            headImage.setImageURI(headUri);
            userInfo.setHeadImgURL(headUri.toString());
        } else if (requestCode == 1008) {
            headImage.setImageURI(data.getData());
            if (data.getData() != null) {
                userInfo.setHeadImgURL(data.getData().toString());
            }
        }
    }
}
