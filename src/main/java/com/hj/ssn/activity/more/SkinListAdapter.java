/*
 * Lists the available skins, each row showing a name, an icon picked by position and one action
 * button. The button's label and click listener follow the skin's state as read from SkinManager:
 * in use, ready to apply, downloaded but not installed, or not yet downloaded. Rows are inflated
 * through the skin context so the list itself takes the current skin's look.
 */
package com.hj.ssn.activity.more;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.more.SkinListActivity.SkinInfo;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class SkinListAdapter extends ArrayAdapter<SkinInfo>
{
	private Context skinContext;
	private List<SkinInfo> skins;
	Context context;

	public SkinListAdapter(Activity activity, List<SkinInfo> skinList)
	{
		super(activity, 0, skinList);
		this.skins = skinList;
		skinContext = SkinManager.getSkinContext(activity);
		this.context = activity;
	}

	/**
	 * Disables the button and marks it as in use when packageName is the saved skin package, and
	 * otherwise offers to switch to it.
	 */
	private void bindActionButton(final SkinViewHolder holder, String packageName)
	{
		if (SkinManager.loadSkinPackageName()
				.equals(packageName))
		{
			holder.actionButton.setText("正在使用");
			holder.actionButton.setEnabled(false);
		}
		else
		{
			holder.actionButton.setText("使用");
			holder.actionButton
					.setOnClickListener(new SkinSwitchClickListener(this, packageName));
		}
	}

	@Override
	public SkinInfo getItem(int position)
	{
		return skins.get(position);
	}

	@Override
	public int getCount()
	{
		return MessageTextUtils.isEmpty(skins) ? 0 : skins.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final SkinInfo skin = skins.get(position);
		SkinViewHolder holder = null;
		// Views are reused, so a row is inflated and its holder stored as the tag only when there
		// is no view to recycle.
		if (convertView == null)
		{
			holder = new SkinViewHolder(this);
			convertView = LayoutInflater.from(skinContext).inflate(R.layout.skins_item,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.skin_icon);
			holder.title = (TextView) convertView.findViewById(R.id.skin_name);
			holder.actionButton = (Button) convertView.findViewById(R.id.skin_action);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SkinViewHolder) convertView.getTag();
		}
		holder.title.setText(skin.getName());
		if (position == 0)
		{
			holder.icon.setImageResource(R.drawable.default_banner_icon);
		}
		else if (position == 1)
		{
			holder.icon.setImageResource(R.drawable.default_topic_icon);
		}
		else
		{
			holder.icon.setImageResource(R.drawable.default_link_icon);
		}
		// A recycled button may still carry the disabled state or listener of another skin, so
		// both are reset before this row's state is bound.
		holder.actionButton.setEnabled(true);
		holder.actionButton.setOnClickListener(null);
		SkinManager.setAppContext(context);
		// Row 0 is bound straight away without the installed check, while every other row must
		// have its package installed before it can be applied.
		if (position == 0)
		{
			bindActionButton(holder, skin.getPackageName());
		}
		else
		{
			if (SkinManager.isPackageInstalled(skin.getPackageName()))
			{
				bindActionButton(holder, skin.getPackageName());
			}
			else
			{
				// For a skin that is not installed, a non-null local path for its url means the
				// file is already downloaded and the button offers install, while null offers
				// download.
				String path = SkinManager.getSkinFilePath(skin.getUrl());
				if (path != null)
				{
					holder.actionButton.setText("安装");
					holder.actionButton.setOnClickListener(new SkinInstallClickListener(
							this, path));
				}
				else
				{
					holder.actionButton.setText("下载");
					holder.actionButton.setOnClickListener(new SkinDownloadClickListener(
							this, skin));
				}
			}
		}
		return convertView;
	}
}
