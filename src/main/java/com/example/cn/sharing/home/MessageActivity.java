/*
 * Lists the messages returned for the signed-in user's id and token in a ListView and shows an
 * empty view when there are none. commonFunction attaches the adapter and calls showList at once,
 * so the empty view shows before any reply arrives; the request is sent only when a user with an
 * id is stored. A reply with code "1" replaces the list field with the rows of its data array and
 * calls showList again. Any other code shows the server's msg as a toast and keeps the old rows,
 * and malformed JSON is only printed.
 */
package com.example.cn.sharing.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息: the system messages of the signed-in user (opened from the home screen and from push
 * notification clicks). Signed out, or with no messages, only the empty view shows.
 */
public class MessageActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private ListView lv_message;
    private LinearLayout ll_no_message;
    /**
     * Replaced by a new list on each successful load rather than changed in place; the adapter
     * reads this field on every call, so it always sees the current list.
     */
    private List<JSONObject> list = new ArrayList<>();
    /**
     * An inner class, so it reads the activity's list field directly instead of holding its own
     * copy.
     */
    private MessageAdapter adapter = new MessageAdapter();

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        ll_base_back = findViewById(R.id.ll_base_back);
        lv_message = findViewById(R.id.lv_message);
        ll_no_message = findViewById(R.id.ll_no_message);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        lv_message.setAdapter(adapter);
        // Called before the request so the empty view is what shows while loading and when signed
        // out.
        showList();
        RegisterBean user = CommonUserHelper.getUserModel();
        // A user with no id counts as signed out, so no request is sent and the screen stays on
        // the empty view.
        if (user != null && !TextUtils.isEmpty(user.id)) {
            getMessageList(user);
        }
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_back) {
            finish();
        }
    }

    private void showList() {
        // The list and the empty view swap on list.isEmpty(): with 0 rows only ll_no_message
        // shows, with 1 or more only the list shows.
        lv_message.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        ll_no_message.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Needed because the list object was swapped; without it the ListView keeps the old row
        // count.
        adapter.notifyDataSetChanged();
    }

    //获取消息列表
    private void getMessageList(RegisterBean user) {
        Map<String, String> map = new HashMap<>();
        // The same id and token pair identifies the user to the server.
        map.put("id", user.id);
        map.put("token", user.token);
        OkHttpUtils.post(CommonUrl.URL_GET_MESSAGE).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A null body is ignored and the screen stays as it was.
                if (s == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws when code or msg is missing; that JSONException is caught
                    // below and nothing changes on screen.
                    if (!jsonObject.getString("code").equals("1")) {
                        ToastUtil.show(jsonObject.getString("msg"));
                        return;
                    }
                    JSONArray data = jsonObject.getJSONArray("data");
                    // A fresh list is built from every element of data, in the server's order.
                    list = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.getJSONObject(i));
                    }
                    showList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One row a message: title, content and time.
     */
    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one and inflates item_message only
            // when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            }
            // optString gives "" for a missing key, so a row with no title, content or ctime shows
            // blank text and does not throw.
            JSONObject item = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.optString("title"));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.optString("content"));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.optString("ctime"));
            return convertView;
        }
    }
}
