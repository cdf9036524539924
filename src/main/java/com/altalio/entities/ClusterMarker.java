/*
 * Adapts a Meeting to a map clustering item and to a Picasso target. The constructor picks a
 * status colour once, and getPosition and getUrl read the meeting's coordinates and avatar.
 * getBitmap loads the small avatar, crops it to a circle using that colour, and hands it back
 * through the stored callback when Picasso calls onBitmapLoaded.
 */
package com.altalio.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.altalio.R;
import com.altalio.utils.CircleTransform;
import com.altalio.utils.ICallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ClusterMarker implements ClusterItem, Target {
    private Meeting meeting;
    private Integer color;
    /**
     * Side length in pixels that the avatar is resized to before the centre crop.
     */
    private static final int AVATAR_SIZE = 100;
    private ICallback<Bitmap> bitmapICallback;

    public ClusterMarker(Meeting meeting) {
        this.meeting = meeting;

        // The checks run in priority order. A disapproved meeting is red even if it is also mine,
        // then mine is blue, approved green and awaiting yellow. Everything else, indifferent
        // included, gets 0.
        if(meeting.isDisapproved())
            color = Color.RED;
        else
            if(meeting.isMine())
                color = Color.BLUE;
            else
                if(meeting.isApproved())
                    color = Color.GREEN;
                else
                    if(meeting.isAwaiting())
                        color = Color.YELLOW;
                else
                       if(meeting.isIndifferent())
                           color = 0;
                       else
                            color = 0;
    }

    public int getIcoId(){
        // The icon uses a different order from the colour: awaiting wins over approved, and every
        // other state, disapproved included, shows the indifferent icon.
        return meeting.isAwaiting()?R.drawable.status_awaiting:meeting.isApproved()?R.drawable.status_ok:R.drawable.status_indifferent;

    }

    /**
     * The callback is kept in a field and this object is the target, so a second call replaces the
     * first call's callback.
     */
    public void getBitmap (Context context, ICallback<Bitmap> bitmapICallback){
        this.bitmapICallback = bitmapICallback;
        Picasso.with(context).load(meeting.getUser().getAvatar().getSmall()).resize(AVATAR_SIZE,AVATAR_SIZE).centerCrop().transform(new CircleTransform(color)).into(this);
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(meeting.getCoordinates().getLat(),meeting.getCoordinates().getLng());
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getUrl() {
        return meeting.getUser().getAvatar().getSmall();
    }

    @Override
    public String getSnippet() { return "";

    }

    public Integer getColor() {
        return color;
    }

    public String getHref() {
        return meeting.getHref();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Without an earlier getBitmap call no callback is set and the loaded bitmap is dropped.
        if(bitmapICallback!=null) {
            bitmapICallback.onResponse(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
