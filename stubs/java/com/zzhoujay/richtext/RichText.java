// Stand-in for zzhoujay's RichText: renders an HTML string into a TextView with android.text.Html,
// links clickable. Images are not fetched, so there is no image cache to set up.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static void initCacheDir(Context context) {
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mHtml == null ? "" : mHtml));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
