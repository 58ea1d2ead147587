// Stand-in for the Huan pay SDK's (huanpay4) pay page, a billing stand-in: it shows the order as a
// plain local page and takes no payment. The page's onKeyBack() closes it with RESULT_OK and the
// extra "state" 0 (unpaid), or 1 only after a test's own call to setPaid(true).
package tv.huan.huanpay4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Field;

import tv.huan.huanpay4.been.PayInfo;

public class HuanPayView extends WebView {
    private Activity activity;
    private boolean paid;

    public HuanPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Activity activity, PayInfo info) {
        this.activity = activity;
        StringBuilder page = new StringBuilder("<html><body><h3>Order</h3>");
        for (Field field : PayInfo.class.getFields()) {
            try {
                page.append("<p>").append(field.getName()).append(": ")
                        .append(TextUtils.htmlEncode(String.valueOf(field.get(info)))).append("</p>");
            } catch (IllegalAccessException ignored) {
            }
        }
        loadDataWithBaseURL(null, page.append("</body></html>").toString(), "text/html", "utf-8", null);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void loadUrl(String url) {
        if ("javascript:onKeyBack()".equals(url) && activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("state", paid ? 1 : 0));
            activity.finish();
            return;
        }
        super.loadUrl(url);
    }
}
