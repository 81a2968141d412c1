/*
 * Shows either the user agreement or the privacy policy, chosen by the "flag" extra, as HTML taken
 * from string resources. HtmlHttpImageGetter loads any images that the HTML references over HTTP.
 * The back icon closes the screen.
 */
package com.lk.zh.main.langkunzw.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PrivacyActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        HtmlTextView htmlText=findViewById(R.id.html_text);
        TextView tv_title=findViewById(R.id.tv_title);

        String flag=getIntent().getStringExtra("flag");
        // The extra must be present: a missing extra makes flag null, and equals then throws. Only
        // the exact value "user" selects the user agreement.
        if (flag.equals("user") ){
            tv_title.setText("用户协议");
            htmlText.setHtml(getResources().getString( R.string.user_agreement),new HtmlHttpImageGetter(htmlText));
        }else {
            tv_title.setText("隐私策略");
            htmlText.setHtml(getResources().getString(R.string.privacy_policy), new HtmlHttpImageGetter(htmlText));
        }
        ImageView iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());


   }
}
