/*
 * Opens a screen for a tapped row of SquareActivity's menu list, using the owning activity to
 * start it. Only the position picks the target. Most rows open AllListActivity with an integer
 * "type" extra set per row. Rows 0, 2 and 8 open their screens for a result with request code 21
 * or 24, and rows 1 and 2 log a MobclickAgent event first.
 */
package com.hj.ssn.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.util.AppConfig;
import com.mobclick.android.MobclickAgent;

class SquareMenuClickListener implements AdapterView.OnItemClickListener
{
    final SquareActivity activity;//拿到所属对象

    SquareMenuClickListener(SquareActivity owner)
    {
        activity = owner;//对象初始化
    }

    // 函数注释：点击事件所触发的。
    // position:点击的当前项的索引（位置）
    // id :点击的当前项的行号
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Positions outside 0 to 8 match no case and do nothing.
        switch (position)
        {

            case 0:
                try
                {
                    activity.startActivityForResult(new Intent(activity, RecommendMoreActivity.class), 21);
                } catch (Exception e)
                {

                }
                break;
            case 1:
                MobclickAgent.onEvent(activity, "rmzf");//友盟统计
                // The type extra does not follow the position. Row 1 sends 0, row 3 sends 1, and
                // rows 4 to 7 send 5, 6, 7 and 8, so a new row needs its type chosen explicitly.
                Intent i3 = new Intent (activity, AllListActivity.class);
                i3.putExtra("type", 0);
                activity.startActivity( i3);

                break;
            case 2://热门话题
                MobclickAgent.onEvent(activity, "rmht");//友盟统计
                activity.startActivityForResult(new Intent(activity, TopicListActivity.class), 21);
                break;
            case 3:
                Intent i4 = new Intent (activity, AllListActivity.class);
                i4.putExtra("type", 1 );
                activity.startActivity( i4);
                break;
            case 4:
            {
                Intent i8 = new Intent(activity, AllListActivity.class);
                i8.putExtra("type", 5);
                activity.startActivity(i8);
            }
            break;
            case 5:
            {
                Intent i9 = new Intent(activity, AllListActivity.class);
                i9.putExtra("type", 6);
                activity.startActivity(i9);
            }
             break;
            case 6:
                Intent i = new Intent(activity, AllListActivity.class);
                i.putExtra("type", 7);
                activity.startActivity(i);
            break;
            case 7:
                Intent i1 = new Intent(activity, AllListActivity.class);
                i1.putExtra("type", 8);
                activity.startActivity(i1);
                break;
            case 8:// 热门用户列表
            {
                Intent intent = new Intent(activity, FanOrAttentionListActivity.class);
                Bundle bundle = new Bundle();
                // AppConfig.currentLogin must already be set, because its user id is read without
                // a check.
                String userId = AppConfig.currentLogin.getUserId();
                bundle.putString("userId", userId);
                // listType 24 makes FanOrAttentionListActivity title itself as the hot-user list
                // and request GetHotUserList. The same number is reused as the request code.
                bundle.putInt("listType", 24);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 24);
            }
            break;
        }
    }
}
