/*
 * Drives a two-group expandable download list over nested lists of DownFile shared with the
 * caller. getChildView shows each file's icon, name, percent and a button whose label and click
 * action follow the file's state. The download action calls startDownload, which creates an
 * AbFileDownloader, records it in mDownloaders under its URL and runs it through an AbTask.
 * Progress callbacks update the DownFile and refresh the list. Pausing stops and forgets the
 * downloader; releaseThread stops every downloader still recorded.
 */
package wfp.mark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wfp.mark.R;
import wfp.mark.download.AbDownloadProgressListener;
import wfp.mark.download.AbFileDownloader;
import wfp.mark.download.DownFile;
import wfp.mark.global.MyApplication;
import wfp.mark.lib.MyIntent;

/**
 * Download list: group 0 holds completed files, group 1 the others. Each row's button downloads
 * (state 0 or 3), pauses (state 4) or opens (state 1) its file.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private MyApplication app;
	private ArrayList<ArrayList<DownFile>> mGroups;
	private String[] mGroupTitles;
	private LayoutInflater mInflater;
	//正在下载的任务，按下载地址
	private Map<String, AbFileDownloader> mDownloaders = new HashMap<String, AbFileDownloader>();

	public MyExpandableListAdapter(Context context, MyApplication app, ArrayList<ArrayList<DownFile>> groups, String[] groupTitles) {
		this.mContext = context;
		this.app = app;
		this.mGroups = groups;
		this.mGroupTitles = groupTitles;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mGroups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.down_title, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title_text);
		// Shows the group title followed by its current child count; a group titled T with 3 files
		// reads "T(3)". mGroupTitles needs at least as many entries as mGroups.
		title.setText(mGroupTitles[groupPosition] + "(" + getChildrenCount(groupPosition) + ")");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.down_items, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.itemsIcon);
			holder.title = (TextView) convertView.findViewById(R.id.itemsTitle);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.received_progressBar);
			holder.percent = (TextView) convertView.findViewById(R.id.received_progress_percent);
			holder.operateBtn = (Button) convertView.findViewById(R.id.operateBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DownFile downFile = mGroups.get(groupPosition).get(childPosition);
		// icon holds a drawable id written as text
		int icon = R.drawable.default_pic;
		// A missing or non-numeric icon keeps the placeholder, because parseInt throws
		// NumberFormatException for null as well as for bad text.
		try {
			icon = Integer.parseInt(downFile.getIcon());
		} catch (NumberFormatException e) {
		}
		holder.icon.setImageResource(icon);
		holder.title.setText(downFile.getName());
		int progress = 0;
		// The multiplication is done in long before dividing, so 512 of 2048 bytes gives 25. An
		// unknown total of 0 shows 0% instead of dividing by zero.
		if (downFile.getTotalLength() > 0) {
			progress = (int) (downFile.getDownLength() * 100 / downFile.getTotalLength());
		}
		holder.progressBar.setProgress(progress);
		holder.percent.setText(progress + "%");

		// Any state other than 1 or 4 shows the download label. The click handler below acts only
		// on 0, 3, 4 and 1, so other states do nothing when clicked.
		switch (downFile.getState()) {
		case 1:
			holder.operateBtn.setText("打开");
			break;
		case 4:
			holder.operateBtn.setText("暂停");
			break;
		default:
			holder.operateBtn.setText("下载");
			break;
		}
		holder.operateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read at click time, not at bind time, because the downloader and
				// the progress callbacks change it after the row was drawn.
				switch (downFile.getState()) {
				case 0:
				case 3:
					startDownload(downFile);
					break;
				case 4:
					// The map entry is removed first, so the later update callback finds no
					// matching loader and leaves the map alone. stop only sets a flag; the worker
					// sees it on its next read and saves state 3 itself.
					AbFileDownloader loader = mDownloaders.remove(downFile.getDownUrl());
					if (loader != null) {
						loader.stop();
					}
					// State 3 is also set here so the button switches to the download label at
					// once, before the worker notices the stop.
					downFile.setState(3);
					notifyDataSetChanged();
					break;
				case 1:
					mContext.startActivity(MyIntent.openFile(downFile.getDownPath()));
					break;
				}
			}
		});
		return convertView;
	}

	/**
	 * 用AbTask在工作线程里下载，进度在主线程更新列表
	 */
	private void startDownload(final DownFile downFile) {
		final String url = downFile.getDownUrl();
		final AbFileDownloader loader = new AbFileDownloader(mContext, app.liteOrm, downFile, 1);
		mDownloaders.put(url, loader);
		// Marking the file as downloading before the task starts makes the button show pause
		// immediately. A second tap then pauses instead of starting another download.
		downFile.setState(4);
		notifyDataSetChanged();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {
			@Override
			public void get() {
				try {
					loader.download(new AbDownloadProgressListener() {
						@Override
						public void onDownloadSize(long size) {
							downFile.setDownLength(size);
							// Completion is the reported size equalling a known non-zero total.
							// The downloader sends that size only in its final report, after
							// saving state 1, so the file moves from group 1 to group 0 on that
							// report.
							if (downFile.getTotalLength() != 0 && size == downFile.getTotalLength()) {
								// 下载完成，移到已完成组
								downFile.setState(1);
								mGroups.get(1).remove(downFile);
								mGroups.get(0).add(downFile);
							}
							notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					// Failures are only logged here. For I/O failures the downloader has already
					// saved state 3, so the row shows the download label on the next refresh.
					e.printStackTrace();
				}
			}

			@Override
			public void update() {
				// The identity check keeps a newer downloader for the same URL, started after a
				// pause, from being dropped when this older task finishes.
				if (mDownloaders.get(url) == loader) {
					mDownloaders.remove(url);
				}
				notifyDataSetChanged();
			}
		});
		new AbTask().execute(item);
	}

	/**
	 * 停止所有下载
	 */
	public void releaseThread() {
		// Stopping only sets each loader's flag. Running workers exit after their next read and
		// save state 3.
		for (AbFileDownloader loader : mDownloaders.values()) {
			loader.stop();
		}
		mDownloaders.clear();
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		ProgressBar progressBar;
		TextView percent;
		Button operateBtn;
	}
}
