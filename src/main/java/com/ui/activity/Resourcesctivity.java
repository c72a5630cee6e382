/*
 * Shows a member's position in a seven-node tree, with the member at the top, two slots under it
 * and two under each of those, plus four figures from the same response. onResume fetches the
 * current user's tree and fills list1, the views and the figures. A click on a filled slot posts
 * that slot's member_id and redraws the tree around that member. A click on an empty slot opens
 * A1_SignupActivity with that slot's access_mobile and a left or right area flag. All drawing and
 * click handling read the flat list1, whose index order fixes where each node appears.
 */
package com.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A1_SignupActivity;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Resourcesctivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rl_head_01, rl_name_02, rl_name_03, rl_name_04, rl_name_05, rl_name_06, rl_name_07;
    private TextView tv_head_01, tv_name_02, tv_name_03, tv_name_04, tv_name_05, tv_name_06, tv_name_07;
    /**
     * Flat tree in reading order: index 0 is the top node, 1 and 2 sit under it, 3 and 4 under 1,
     * and 5 and 6 under 2. Each entry is {member_id, member_mobile, access_mobile}, and the third
     * element stays null when the server omits access_mobile.
     */
    private List<String[]> list1;
    /**
     * Set to the top node's member_mobile each time getBUILDBINARY1 draws a tree.
     */
    private String memberhead;
    /**
     * Holds the member_id of the last node parsed by getBUILDBINARY, because each loop pass
     * overwrites it.
     */
    private String member_id;
    private LinearLayout ll_name_02,ll_name_03;
    private TextView tv_money_01, tv_money_02, tv_money_03, tv_money_04;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制设置竖屏
        setContentView(R.layout.activity_resourcesctivity);
        CommonUtils.setTitleBar(this, "资源图");
        intn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getBUILDBINARY appends to list1 and never clears it, so the empty list assigned here is
        // what keeps one resume's nodes from piling onto the last one's.
        getBUILDBINARY();
        list1 = new ArrayList<>();
    }

    /**
     * Looks up every view once and makes the activity the click listener for all seven node rows.
     * onClick tells the rows apart by view id.
     */
    private void intn() {
        ll_name_02 = (LinearLayout) findViewById(R.id.ll_name_02);
        ll_name_03 = (LinearLayout) findViewById(R.id.ll_name_02);

        rl_head_01 = (RelativeLayout) findViewById(R.id.rl_head_01);
        rl_name_02 = (RelativeLayout) findViewById(R.id.rl_name_02);
        rl_name_03 = (RelativeLayout) findViewById(R.id.rl_name_03);
        rl_name_04 = (RelativeLayout) findViewById(R.id.rl_name_04);
        rl_name_05 = (RelativeLayout) findViewById(R.id.rl_name_05);
        rl_name_06 = (RelativeLayout) findViewById(R.id.rl_name_06);
        rl_name_07 = (RelativeLayout) findViewById(R.id.rl_name_07);

        tv_money_01 = (TextView) findViewById(R.id.tv_money_01);
        tv_money_02 = (TextView) findViewById(R.id.tv_money_02);
        tv_money_03 = (TextView) findViewById(R.id.tv_money_03);
        tv_money_04 = (TextView) findViewById(R.id.tv_money_04);
        tv_head_01 = (TextView) findViewById(R.id.tv_head_01);
        tv_name_02 = (TextView) findViewById(R.id.tv_name_02);
        tv_name_03 = (TextView) findViewById(R.id.tv_name_03);
        tv_name_04 = (TextView) findViewById(R.id.tv_name_04);
        tv_name_05 = (TextView) findViewById(R.id.tv_name_05);
        tv_name_06 = (TextView) findViewById(R.id.tv_name_06);
        tv_name_07 = (TextView) findViewById(R.id.tv_name_07);
        rl_head_01.setOnClickListener(this);
        rl_name_02.setOnClickListener(this);
        rl_name_03.setOnClickListener(this);
        rl_name_04.setOnClickListener(this);
        rl_name_05.setOnClickListener(this);
        rl_name_06.setOnClickListener(this);
        rl_name_07.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Indexes up to 6 are read below, so clicks are ignored until a parsed tree with at least
        // seven nodes is present.
        if (list1 == null || list1.size() < 7) {
            return;
        }
        // Each row maps to a fixed list1 index: rl_name_02 is index 1, rl_name_03 is 2, and so on
        // up to rl_name_07 at 6. Odd indexes (1, 3, 5) pass left_right_area "1" and even ones (2,
        // 4, 6) pass "2".
        switch (v.getId()) {
            case R.id.rl_name_02:
                // An empty member_id marks a vacant slot, so the user is sent to sign up under it.
                // Otherwise the tree is re-fetched with that member at the top.
                if (list1.get(1)[0].equals("")) {
                    Intent intent = new Intent(Resourcesctivity.this, A1_SignupActivity.class);
                    intent.putExtra("access_mobile", list1.get(1)[2]);
                    intent.putExtra("left_right_area", "1");
                     startActivity(intent);
                } else {
                    getBUILDBINARY1(list1.get(1)[0]);
                }
                break;
            case R.id.rl_name_03:
                if (list1.get(2)[0].equals("")) {
                    Intent intent = new Intent(Resourcesctivity.this, A1_SignupActivity.class);
                    intent.putExtra("access_mobile", list1.get(2)[2]);
                    intent.putExtra("left_right_area", "2");
                    startActivity(intent);
                } else {
                    getBUILDBINARY1(list1.get(2)[0]);
                }
                break;
            case R.id.rl_name_04:
                // The lower rows act only when their label is non-empty. The draw step blanks rows
                // 04 to 07 when their parent slot is vacant, so clicks under a vacant parent do
                // nothing.
                if (!tv_name_04.getText().equals("")) {
                    if (list1.get(3)[0].equals("")) {
                        Intent intent = new Intent(Resourcesctivity.this, A1_SignupActivity.class);
                        intent.putExtra("access_mobile", list1.get(3)[2]);
                        intent.putExtra("left_right_area", "1");
                        startActivity(intent);
                    } else {
                        getBUILDBINARY1(list1.get(3)[0]);

                    }
                }
                break;
            case R.id.rl_name_05:
                if (!tv_name_05.getText().equals("")) {
                    if (list1.get(4)[0].equals("")) {
                        Intent intent = new Intent(Resourcesctivity.this, A1_SignupActivity.class);
                        intent.putExtra("access_mobile", list1.get(4)[2]);
                        intent.putExtra("left_right_area", "2");
                        startActivity(intent);
                    } else {
                        getBUILDBINARY1(list1.get(4)[0]);
                    }
                }
                break;
            case R.id.rl_name_06:
                if (!tv_name_06.getText().equals("")) {
                    if (list1.get(5)[0].equals("")) {
                        Intent intent = new Intent(Resourcesctivity.this, A1_SignupActivity.class);
                        intent.putExtra("access_mobile", list1.get(5)[2]);
                        intent.putExtra("left_right_area", "1");
                        startActivity(intent);
                    } else {
                        getBUILDBINARY1(list1.get(5)[0]);
                    }
                }
                break;
            case R.id.rl_name_07:
                if (!tv_name_07.getText().equals("")) {
                    if (list1.get(6)[0].equals("")) {
                        Intent intent = new Intent(Resourcesctivity.this, A1_SignupActivity.class);
                        intent.putExtra("access_mobile", list1.get(6)[2]);
                        intent.putExtra("left_right_area", "2");
                        startActivity(intent);
                    } else {
                        getBUILDBINARY1(list1.get(6)[0]);
                    }

                }
                break;
        }
    }

    /**
     * Fetches the logged-in user's tree with a GET carrying the user's token, then fills the four
     * figure views and list1 and draws the node labels.
     */
    private void getBUILDBINARY() {
        OkHttpClientManager.getAsyn("https://www.shop-app.example/api/index.php?act=member_index&op=buildBinary&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" is parsed. For any other status list1 is left as it was, and
                    // the draw step below still runs on it.
                    if (jsonObject.getString("status").equals("1")) {
                        String json = jsonObject.getString("data");
                        // data is read as a string and parsed again, and the same is done for
                        // performance, so a nested object or a JSON-encoded string both work.
                        JSONObject data = new JSONObject(json);
                        String objson = data.getString("performance");
                        JSONObject performance = new JSONObject(objson);
                        tv_money_01.setText(performance.getString("performance1"));
                        tv_money_02.setText(performance.getString("performance2"));
                        tv_money_03.setText(performance.getString("surplus1"));
                        tv_money_04.setText(performance.getString("surplus2"));
                        // map_arr is an array of levels, each an array of nodes, flattened in
                        // order. For example, [[A],[B,C],[D,E,F,G]] gives A at 0, B and C at 1 and
                        // 2, and D to G at 3 to 6.
                        JSONArray jsonArray = data.getJSONArray("map_arr");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                            int length = jsonArray1.length();
                            for (int j = 0; j < length; j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                member_id = jsonObject1.getString("member_id");
                                // A missing member_id or member_mobile throws JSONException, which
                                // jumps to the catch. access_mobile alone is optional.
                                String[] strs = new String[3];
                                if (jsonObject1.has("access_mobile")) {
                                    strs[2] = jsonObject1.getString("access_mobile");
                                }
                                strs[0] = jsonObject1.getString("member_id");
                                strs[1] = jsonObject1.getString("member_mobile");
                                list1.add(strs);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure empties the list. The draw step then skips, and onClick
                    // ignores taps until a later response fills it.
                    list1.clear();
                }
                // The draw step reads indexes 0 to 6 without checking the size, so it relies on
                // the server sending the full seven-node layout whenever it sends any nodes.
                if (list1.size() != 0) {
                    tv_head_01.setText(list1.get(0)[1]);
                    // An empty mobile means a vacant slot: its label reads 注册 and both child
                    // labels are blanked. For example, if index 1 is vacant, rows 04 and 05 become
                    // empty and onClick then ignores them.
                    if (list1.get(1)[1].equals("")) {
                        tv_name_02.setText("注册");
                        tv_name_04.setText("");
                        tv_name_05.setText("");
                    } else {
                        tv_name_02.setText(list1.get(1)[1]);
                        if (list1.get(3)[1].equals("")) {
                            tv_name_04.setText("注册");
                        } else {
                            tv_name_04.setText(list1.get(3)[1]);
                        }
                        if (list1.get(4)[1].equals("")) {
                            tv_name_05.setText("注册");
                        } else {
                            tv_name_05.setText(list1.get(4)[1]);
                        }
                    }
                    // Same rule for the right branch: index 2 controls indexes 5 and 6.
                    if (list1.get(2)[1].equals("")) {
                        tv_name_03.setText("注册");
                        tv_name_06.setText("");
                        tv_name_07.setText("");
                    } else {
                        tv_name_03.setText(list1.get(2)[1]);
                        if (list1.get(5)[1].equals("")) {
                            tv_name_06.setText("注册");
                        } else {
                            tv_name_06.setText(list1.get(5)[1]);
                        }
                        if (list1.get(6)[1].equals("")) {
                            tv_name_07.setText("注册");
                        } else {
                            tv_name_07.setText(list1.get(6)[1]);
                        }

                    }
                }
            }
        });
    }

    /**
     * Posts the chosen member_id to the same endpoint and redraws the tree with that member at
     * index 0. The four figure views are not touched, so they keep the values from getBUILDBINARY.
     */
    private void getBUILDBINARY1(String member_id) {
        OkHttpClientManager.postAsyn("https://www.shop-app.example/api/index.php?act=member_index&op=buildBinary&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // list1 is cleared only after status "1" and map_arr have both parsed. A
                    // failed status keeps the previous tree on screen and clickable.
                    if (jsonObject.getString("status").equals("1")) {
                        String json = jsonObject.getString("data");
                        JSONObject data = new JSONObject(json);
                        JSONArray jsonArray = data.getJSONArray("map_arr");
                        // Unlike getBUILDBINARY, this path replaces the list instead of appending,
                        // so the new tree's indexes start again at 0.
                        list1.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                            int length = jsonArray1.length();
                            for (int j = 0; j < length; j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                String[] strs = new String[3];
                                if (jsonObject1.has("access_mobile")) {
                                    strs[2] = jsonObject1.getString("access_mobile");
                                }
                                strs[0] = jsonObject1.getString("member_id");
                                strs[1] = jsonObject1.getString("member_mobile");
                                list1.add(strs);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    list1.clear();
                }
                if (list1.size() != 0) {
                    // From here on the drawing matches getBUILDBINARY: index 0 is the top label
                    // and vacant slots show 注册 and blank their children.
                    memberhead = list1.get(0)[1];
                    tv_head_01.setText(list1.get(0)[1]);
                    if (list1.get(1)[1].equals("")) {
                        tv_name_02.setText("注册");
                        tv_name_04.setText("");
                        tv_name_05.setText("");
                    } else {
                        tv_name_02.setText(list1.get(1)[1]);
                        if (list1.get(3)[1].equals("")) {
                            tv_name_04.setText("注册");
                        } else {
                            tv_name_04.setText(list1.get(3)[1]);
                        }
                        if (list1.get(4)[1].equals("")) {
                            tv_name_05.setText("注册");
                        } else {
                            tv_name_05.setText(list1.get(4)[1]);
                        }
                    }
                    if (list1.get(2)[1].equals("")) {
                        tv_name_03.setText("注册");
                        tv_name_06.setText("");
                        tv_name_07.setText("");
                    } else {
                        tv_name_03.setText(list1.get(2)[1]);
                        if (list1.get(5)[1].equals("")) {
                            tv_name_06.setText("注册");
                        } else {
                            tv_name_06.setText(list1.get(5)[1]);
                        }
                        if (list1.get(6)[1].equals("")) {
                            tv_name_07.setText("注册");
                        } else {
                            tv_name_07.setText(list1.get(6)[1]);
                        }

                    }
                }
            }
        }, new OkHttpClientManager.Param("member_id", member_id));
    }
}
