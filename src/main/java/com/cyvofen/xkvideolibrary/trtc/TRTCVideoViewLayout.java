/*
 * Arranges the call's video tiles in a RelativeLayout. Tile 0 fills the container and tile 1 is a
 * small tile at the bottom right; the order of the videoViews list decides which tile is big.
 * initLayout must follow construction and setIsAudio: it builds the params, creates one tile for
 * audio calls or MAX_USER_COUNT tiles otherwise, and attaches them. onMemberEnter and
 * onMemberLeave set or clear user ids on tiles and swap list positions, so the local user leaves
 * the big tile when someone joins and returns to it when the big-tile member leaves. updateVolume
 * and updateUserState find tiles by user id prefix and update their toolbar, volume bar and
 * no-video overlay.
 */
package com.cyvofen.xkvideolibrary.trtc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.alleno.txutils.log.Logger;
import com.cyvofen.xkvideolibrary.CusVideoView;
import com.cyvofen.xkvideolibrary.DefUserWindow;
import com.cyvofen.xkvideolibrary.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频View
 */
public class TRTCVideoViewLayout extends RelativeLayout {

    private static final String TAG = TRTCVideoViewLayout.class.getSimpleName();

    /**
     * Number of tiles created for a video call; their ids are 1000 and 1001.
     */
    public static final int MAX_USER_COUNT = 2; // 视频窗口的最大数量

    private Context context;
    private RelativeLayout container;
    /**
     * Index 0 gets the full-screen params and index 1 the small ones; swapViews reorders this list
     * instead of moving views inside the container.
     */
    private ArrayList<CusVideoView> videoViews;
    private ArrayList<LayoutParams> layoutParamsList;
    private String selfUserId;

    /**
     * Held weakly so this layout does not keep the listener alive; it starts as an empty
     * reference.
     */
    private WeakReference<VideoStateListener> listener = new WeakReference<>(null);

    /**
     * Created in initLayout, mapping levels 1 to 6 onto signal6 down to signal1 in reverse order.
     */
    private HashMap<Integer, Integer> signalIcons = null;
    /**
     * Read only by initVideoViews, so a change made after initLayout has no effect on the tiles.
     */
    private boolean isAudio = false;

    public void setUserId(String userId) {
        selfUserId = userId;
    }

    public void setListener(VideoStateListener videoStateListener) {
        listener = new WeakReference<>(videoStateListener);
    }

    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public TRTCVideoViewLayout(Context context) {
        super(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context is stored first because initVideoViews and addToolbar inflate with it;
     * attachViews needs both lists built.
     */
    public void initLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.room_show_view, this);
        container = findViewById(R.id.ll_mainview);

        initLayoutParams();
        initVideoViews();

        attachViews();

        signalIcons = new HashMap<>();
        signalIcons.put(6, R.mipmap.signal1);
        signalIcons.put(5, R.mipmap.signal2);
        signalIcons.put(4, R.mipmap.signal3);
        signalIcons.put(3, R.mipmap.signal4);
        signalIcons.put(2, R.mipmap.signal5);
        signalIcons.put(1, R.mipmap.signal6);
    }

    /**
     * Pairs each tile with the params at the same index, so there must be no more tiles than
     * params; one or two tiles against two params meets this.
     */
    private void attachViews() {
        container.removeAllViews();
        for (int index = 0; index < videoViews.size(); index++) {
            CusVideoView videoView = videoViews.get(index);
            videoView.setLayoutParams(layoutParamsList.get(index));
            container.addView(videoView);
        }
    }

    /**
     * The big tile fills the container; the small tile is 120 dp wide and 180 dp tall, set 20 dp
     * from the right and 100 dp from the bottom.
     */
    public void initLayoutParams() {
        layoutParamsList = new ArrayList<>();
        LayoutParams layoutParamsBig = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParamsList.add(layoutParamsBig);

        int margin_3 = dpToPx(20);
        int margin_60 = dpToPx(100);
        int margin_100 = dpToPx(120);
        int margin_150 = dpToPx(180);
        LayoutParams layoutParamsSmall = new LayoutParams(margin_100, margin_150);
        layoutParamsSmall.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsSmall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsSmall.rightMargin = margin_3;
        layoutParamsSmall.bottomMargin = margin_60;
        layoutParamsList.add(layoutParamsSmall);
    }

    public void initVideoViews() {
        videoViews = new ArrayList<>();
        // An audio call gets a single hidden tile with id 1000 and position tag 0; a video call
        // gets visible tiles with ids 1000 and 1001 and tags 0 and 1.
        if (isAudio) {
            CusVideoView videoViewStub = new CusVideoView(context);
            videoViewStub.setVisibility(View.GONE);
            videoViewStub.setId(1000);
            videoViewStub.setClickable(true);
            videoViewStub.setTag(R.string.str_tag_pos, 0);
            videoViewStub.setBackgroundColor(Color.BLACK);
            addToolbar(videoViewStub);
            videoViews.add(0, videoViewStub);
        } else {
            for (int index = 0; index < MAX_USER_COUNT; index++) {
                CusVideoView videoView = new CusVideoView(context);
                videoView.setVisibility(View.VISIBLE);
                videoView.setId(1000 + index);
                videoView.setClickable(true);
                videoView.setTag(R.string.str_tag_pos, index);
                videoView.setBackgroundColor(Color.BLACK);
                addToolbar(videoView);
                videoViews.add(index, videoView);
            }
        }
    }

    public CusVideoView getVideoViewAt(int index) {
        return videoViews.get(index);
    }

    /**
     * Case-insensitive exact match; tiles without a user id are skipped, and null is returned when
     * nothing matches.
     */
    public CusVideoView findVideoViewByUserId(String userId) {
        for (CusVideoView cusVideoView : videoViews){
            String cusVideoViewUserId = cusVideoView.getUserId();
            if (cusVideoViewUserId != null && cusVideoViewUserId.equalsIgnoreCase(userId)) {
                return cusVideoView;
            }
        }
        return null;
    }

    /**
     * Reapplies params by current list position and rewrites each tile's position tag and click
     * handler. Every tile except index 0 is raised above it, so the small tile stays drawn over
     * the full-screen one. Clicking a tile that has a user id calls swapViews(0, pos): the small
     * tile (tag 1) becomes big, while tile 0 swaps with itself.
     */
    public void refreshLayout() {
        for (int index = 0; index < videoViews.size(); index++) {

            CusVideoView videoView = videoViews.get(index);

            // Tiles beyond the params list keep whatever params they already have.
            if (index < layoutParamsList.size()) {
                videoView.setLayoutParams(layoutParamsList.get(index));
            }

            videoView.setTag(R.string.str_tag_pos, index);
            videoView.setClickable(true);
            videoView.setOnClickListener(v -> {

                Object tag = v.getTag(R.string.str_tag_pos);
                if (tag != null) {

                    int pos = (int) tag;
                    CusVideoView _videoView = (CusVideoView)v;

                    Logger.logWithTag(TAG, "click on pos: " + pos + "/userId: " + _videoView.getUserId());

                    if (_videoView.getUserId() != null) {
                        swapViews(0, pos);
                    }
                }
            });

            if (index != 0) {
                container.bringChildToFront(videoView);
            }
        }
    }

    /**
     * Only list entries are exchanged; refreshLayout then gives each view the params and tag of
     * its new index.
     */
    public void swapViews(int pos1, int pos2) {
        Logger.logWithTag(TAG, "swapViewByIndex src:" + pos1 + ",dst:" + pos2);
        CusVideoView videoView1 = videoViews.get(pos1);
        CusVideoView videoView2 = videoViews.get(pos2);
        videoViews.set(pos1, videoView2);
        videoViews.set(pos2, videoView1);
        refreshLayout();
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 2.625 gives 52.5 + 0.5, which truncates to 53
     * px.
     */
    public int dpToPx(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     *  第一个视频窗口对应屏幕中心大画面，第二个对应右下角小画面
     *  本人画面位于大画面时，与新成员的画面交换
     * */
    public CusVideoView onMemberEnter(String deviceToken) {
        // Debug logging of each tile's id, height and visibility before anything changes.
        LogUtils.dTag("trtc", "onMemberEnter: userId = " + deviceToken);
        for (CusVideoView videoView : videoViews) {
            LogUtils.dTag("trtc", videoView.getUserId(),
                    videoView.getHeight(),
                    videoView.getVisibility() == View.VISIBLE);
            if (videoView.getVideoView() != null) {
                LogUtils.dTag("trtc", videoView.getVideoView().getHeight(),
                        videoView.getVideoView().getVisibility() == View.VISIBLE);
            }
        }
        // A null or empty token returns null before any tile is touched.
        if (TextUtils.isEmpty(deviceToken)) {
            return null;
        }

        CusVideoView emptyView = null;
        int posEmpty = 0;
        // Stays at size() unless a tile holds selfUserId, so the swap below happens only when the
        // local user is in tile 0.
        int posLast = videoViews.size();
        for (int index = 0; index < videoViews.size(); index++) {
            CusVideoView videoView = videoViews.get(index);
            if (videoView == null) {
                continue;
            }
            String curUserId = videoView.getUserId();
            {
                // Only the token's first characters, up to the length of the tile's id, are
                // compared, ignoring case: a tile holding "abc" matches the token "abc_1" and is
                // returned unchanged. If the tile has no id, or the token is shorter, substring
                // throws and the full token is compared instead.
                String trueUserId = deviceToken;
                try {
                    trueUserId = deviceToken.substring(0, curUserId.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (trueUserId.equalsIgnoreCase(curUserId)) {
                    return videoView;
                }
            }
            // The first empty slot is remembered and later empty slots are ignored; the token is
            // stored in it once no slot matches, and if none is free, null is returned after the refresh.
            if (emptyView == null && TextUtils.isEmpty(curUserId)) {
                emptyView = videoView;
                posEmpty = index;
            } else if (!TextUtils.isEmpty(curUserId) && curUserId.equalsIgnoreCase(selfUserId)) {
                posLast = index;
            }
        }

        if (emptyView != null) {
            emptyView.setUserId(deviceToken);
        }

        Logger.logWithTag("member", "onMemberEnter->posIdx: " + posEmpty + ", posLast: " + posLast);

        // With the local user in tile 0 and the newcomer stored in tile 1, swapViews(1, 0) makes
        // the newcomer big and the local user small; with no free tile posEmpty stays 0 and the
        // swap changes nothing.
        if (posLast == 0) {
            swapViews(posEmpty, posLast);
        }
        refreshLayout();
        return emptyView;
    }

    /**
     * Matches the token exactly and case-sensitively, unlike onMemberEnter; a matching tile loses
     * its id and its volume bar and no-video overlay are hidden.
     */
    public void onMemberLeave(String deviceToken) {
        LogUtils.dTag("trtc", "onMemberLeave: userId = " + deviceToken);
        for (CusVideoView videoView : videoViews) {
            LogUtils.dTag("trtc", videoView.getUserId(),
                    videoView.getHeight(),
                    videoView.getVisibility() == View.VISIBLE);
            if (videoView.getVideoView() != null) {
                LogUtils.dTag("trtc", videoView.getVideoView().getHeight(),
                        videoView.getVideoView().getVisibility() == View.VISIBLE);
            }
        }

        int posIdx = -1;
        // Left at size() when no tile holds the local user, which the swap check below relies on.
        int posLast = videoViews.size();

        for (int index = 0; index < videoViews.size(); index++) {
            CusVideoView videoView = videoViews.get(index);
            if (videoView == null || videoView.getUserId() == null) {
                continue;
            }
            if (videoView.getUserId().equals(deviceToken)) {
                videoView.setUserId(null);
                resetVideoState(videoView);
                posIdx = index;
            } else if (videoView.getUserId().equalsIgnoreCase(selfUserId)) {
                posLast = index;
            }
        }

        // posIdx is 0 when the leaving member held slot 0 and stays -1 when no slot matched; in the
        // first case slot 0 is swapped with the self slot, if there is one, so self returns to the big window.
        if (posIdx == 0 && posLast < videoViews.size()) {
            swapViews(posIdx, posLast);
        }
        refreshLayout();
    }

    /**
     * Callbacks for a user's video, audio and mute changes; held through the weak listener field.
     */
    public interface VideoStateListener {
        void onVideoChanged(String userId, boolean available);
        void onAudioChanged(String userId, boolean available);
        void onMuteChanged(String userId, boolean muted);
    }

    public void onUserVolumeChanged(final String deviceToken, final int volume) {
    }

    public void refresh() {
        refreshLayout();
    }

    /**
     * The toolbar layout is inflated into the tile only when the tile has no view with id
     * layout_toolbar yet, so a second call adds nothing; context must already be set.
     */
    private void addToolbar(CusVideoView itemView) {
        View v = itemView.findViewById(R.id.layout_toolbar);
        if (v == null) {
            View toolbar = LayoutInflater.from(context).inflate(R.layout.layout_toolbar, itemView);

            toolbar.bringToFront();
            itemView.bringChildToFront(toolbar);
        }
    }

    /**
     * Every tile matching the token case-insensitively has its toolbar raised and shown; toolbars
     * on other tiles are left unchanged.
     */
    public void showToolbar(String deviceToken) {
        for (CusVideoView videoView : videoViews) {
            String curUserId = videoView.getUserId();
            if (curUserId != null && curUserId.equalsIgnoreCase(deviceToken)) {
                View toolbar = videoView.findViewById(R.id.layout_toolbar);
                if (toolbar != null) {
                    toolbar.bringToFront();
                    toolbar.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void setAudioVolumeVisible(CusVideoView cusVideoView, boolean visible) {
        View audioLayout = cusVideoView.findViewById(R.id.audio_volume);
        if (audioLayout != null) {
            audioLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The chosen visibility is stored as the view's tag as well as applied.
     */
    private void setNoVideoVisible(CusVideoView cusVideoView, boolean visible) {
        View noVideoLayout = cusVideoView.findViewById(R.id.layout_no_video);
        if (noVideoLayout != null) {
            noVideoLayout.setVisibility(visible ? VISIBLE : GONE);
            noVideoLayout.setTag(visible ? VISIBLE : GONE);
        }
    }

    private void resetVideoState(CusVideoView cusVideoView) {
        setAudioVolumeVisible(cusVideoView, false);
        setNoVideoVisible(cusVideoView, false);
    }

    /**
     * Only visible tiles whose user id starts with the token are updated, so the hidden audio-call
     * tile is skipped while it stays hidden.
     */
    public void updateVolume(String deviceToken, final int volume) {
        for (CusVideoView videoView : videoViews) {
            if (videoView.getVisibility() == VISIBLE) {
                final String curUserId = videoView.getUserId();
                if (curUserId != null && curUserId.startsWith(deviceToken)) {
                    View toolbar = videoView.findViewById(R.id.layout_toolbar);
                    if (toolbar != null) {
                        toolbar.bringToFront();

                        toolbar.setVisibility(VISIBLE);
                    }

                    // Integer math leaves volume unchanged, and the result is then clamped to
                    // 0..15: volume 42 shows 15, -3 shows 0 and 7 shows 7.
                    final int level =  (int) Math.ceil(volume*15/15);
                    int showlevel = level < 0 ?  0 : level;
                    showlevel = showlevel > 15 ?  15 : showlevel;

                    ProgressBar volView  = (ProgressBar)videoView.findViewById(R.id.audio_volume);
                    if (volView != null) {
                        volView.setVisibility(View.VISIBLE);
                        volView.setMax(15);
                        volView.setProgress(showlevel);
                    }
                }
            }
        }
    }

    /**
     * Each matching visible tile must contain a DefUserWindow with id dfw_user, which is given the
     * token before the no-video overlay is updated.
     */
    public void updateUserState(String deviceToken, boolean enableVideo, String name, String faceUrl) {
        for (CusVideoView videoView : videoViews) {
            if (videoView.getVisibility() == VISIBLE) {
                final String curUserId = videoView.getUserId();
                if (curUserId != null && curUserId.startsWith(deviceToken)) {
                    DefUserWindow defUserWindow = (DefUserWindow)videoView.findViewById(R.id.dfw_user);
                    defUserWindow.setUserId(deviceToken);

                    // With video off, the toolbar is raised and the no-video overlay is shown;
                    // with video on, only the overlay is hidden and the toolbar is left as it was.
                    if (!enableVideo) {
                        View toolbar = videoView.findViewById(R.id.layout_toolbar);
                        if (toolbar != null) {
                            toolbar.bringToFront();

                            toolbar.setVisibility(VISIBLE);
                        }

                        setNoVideoVisible(videoView, true);
                    } else {
                        setNoVideoVisible(videoView, false);
                    }
                }
            }
        }
    }

}
