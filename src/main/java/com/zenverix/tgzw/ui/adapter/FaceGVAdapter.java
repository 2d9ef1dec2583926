/*
 * Backs a grid of face images named by asset file names under face/gif. getView reuses rows
 * through a ViewHolder stored as the view's tag, loads each image from that asset folder with
 * Glide and sets the caption to the asset path. clear() drops the context, so getView must not run
 * after it.
 */
package com.zenverix.tgzw.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenverix.tgzw.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;
    private static final String TAG = "FaceGVAdapter";

    class ViewHolder {
        ImageView iv;
        TextView tv;
    }

    public FaceGVAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void clear() {
        mContext = null;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag; only new views are inflated
        // and tagged.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.face_image, null);
            holder.iv = convertView.findViewById(R.id.face_img);
            holder.tv = convertView.findViewById(R.id.face_text);
            convertView.setTag(holder);
        }

        try {
            // The asset is opened first, so a missing file raises IOException and skips the Glide
            // load for that cell, leaving its image as it was.
            InputStream face = mContext.getAssets().open("face/gif/" + list.get(position));
            BitmapFactory.decodeStream(face);
            face.close();
            String uri = "file:///android_asset/face/gif/" + list.get(position);
            // DiskCacheStrategy.RESOURCE keeps only the decoded result in the disk cache, not the
            // source data.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(mContext).load(uri).apply(options).into(holder.iv);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.tv.setText("face/gif/" + list.get(position));
        return convertView;
    }
}
