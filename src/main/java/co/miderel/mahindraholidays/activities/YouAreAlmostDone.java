/*
 * Greets the user after a social sign-in and hands the social identity on to member registration.
 * onCreate keeps the social id, flag and access token from the launching extras and fills the
 * greeting and picture. onClick either forwards those three values to MemberRegistration or closes
 * the screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;

import com.bumptech.glide.Glide;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

/**
 * Shown after a Facebook or Google sign-in that the server does not know yet. It greets the
 * user by the social name and picture; registering the member id (MemberRegistration, then
 * OtpActivity) links the social account, which OtpActivity does when the registration comes
 * "from almost" done.
 */
public class YouAreAlmostDone extends BaseActivity implements View.OnClickListener {

    /**
     * These stay null, and socialFlag stays 0, when the screen starts without extras; they are
     * forwarded as they are.
     */
    private String socialId, accessToken;
    private int socialFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_are_almost_done);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            socialId = extras.getString("USER_SOCIAL_ID");
            socialFlag = extras.getInt("USER_SOCIAL_FLAG");
            accessToken = extras.getString("acess_token");
            ((TextView) findViewById(R.id.tv_user_name)).setText(
                    getString(R.string.you_are_almost_done, extras.getString("USER_SOCIAL_NAME", "")));
            String image = extras.getString("USER_SOCIAL_IMAGE");
            // An empty or missing image URL leaves the layout's own image in place.
            if (!StringUtils.isEmpty(image)) {
                Glide.with(this).load(image).into((ImageView) findViewById(R.id.iv_user_image));
            }
        }
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_register) {
            Intent intent = new Intent(this, MemberRegistration.class);
            intent.putExtra("USER_SOCIAL_ID", socialId);
            intent.putExtra("USER_SOCIAL_FLAG", socialFlag);
            // The marker value tells the registration path that the request came from this screen,
            // so it must stay as written.
            intent.putExtra("COMING_FROM_ALMOSTDONE_REGISTRATION", "from almost");
            intent.putExtra("acess_token", accessToken);
            // This screen is not finished, so it stays on the back stack under registration.
            startActivity(intent);
        } else if (view.getId() == R.id.tv_login) {
            // Login simply finishes, returning to whichever screen opened this one.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
