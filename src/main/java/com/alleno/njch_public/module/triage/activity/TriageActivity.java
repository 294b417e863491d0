/*
 * Lets the user pick a body region on a front or back figure, male or female, then opens
 * SymptomActivity for that part and gender. person shows the figure and background holds a
 * matching map image; onTouch reads the map's pixel at the touched point. doClick turns that pixel
 * value, or a part label clicked in onClick, into a part name. isFrontView and gender decide which
 * pair of images each switch loads. The title's right text fetches queue info and offers to move
 * on to NoteBeforeChatActivity.
 */
package com.alleno.njch_public.module.triage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.tools.activity.NoteBeforeChatActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.GetQueueInfoBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ImageUtils;
import com.alleno.txutils.widget.MessageDialog;

@Route(path = Router.HOME_TRIAGE)
public class TriageActivity extends BaseTitleActivity implements View.OnTouchListener {

    @BindView(R.id.person)
    ImageView person;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.background)
    ImageView background;

    /**
     * True while the front pair is shown. The gender and turn branches both read it to pick
     * images, and only the turn branch flips it.
     */
    private boolean isFrontView = true;
    private int gender = 1; //1:男，0：女
    /**
     * doClick reads this only when it gets 0, and 0 comes only from the label clicks in onClick,
     * so map touches never use it.
     */
    private String selectedPart = "";//选择的部位

    @Override
    public int getLayoutId() {
        return R.layout.activity_triage;
    }

    @Override
    public void initView() {
        // Starts on the front male pair, matching the initial isFrontView and gender values; the
        // map image goes into background and the figure into person.
        ImageUtils.loadImage(this, R.mipmap.body_front_male_map, background, false);
        ImageUtils.loadImage(this, R.mipmap.body_male_front, person, true);
        background.setOnTouchListener(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides llHead each time the screen resumes, for example on coming back from
        // SymptomActivity.
        llHead.setVisibility(View.GONE);
    }


    @OnClick({
            R.id.iv_gender,
            R.id.turn, R.id.tv_head,
            R.id.tv_brain, R.id.tv_eye,
            R.id.tv_throat, R.id.tv_nose,
            R.id.tv_ear, R.id.tv_mouse,
            R.id.tv_face})
    public void onClick(View view) {
        int id = view.getId();
        // Gender toggle: loads the other gender's pair for the current side, swaps the icon and
        // flips gender. The back map image is the same for both genders; only the figure changes.
        if (id == R.id.iv_gender) {
            llHead.setVisibility(View.GONE);
            if (gender == 1) {
                if (isFrontView) {
                    ImageUtils.loadImage(this, R.mipmap.body_front_female_map, background, false);
                    ImageUtils.loadImage(this, R.mipmap.body_female_front, person, true);
                } else {
                    ImageUtils.loadImage(this, R.mipmap.body_back_map, background, false);
                    ImageUtils.loadImage(this, R.mipmap.body_female_back, person, true);
                }
                ivGender.setImageResource(R.mipmap.body_sex_woman);
                gender = 0;
            } else {
                if (isFrontView) {
                    ImageUtils.loadImage(this, R.mipmap.body_front_male_map, background, false);
                    ImageUtils.loadImage(this, R.mipmap.body_male_front, person, true);
                } else {
                    ImageUtils.loadImage(this, R.mipmap.body_back_map, background, false);
                    ImageUtils.loadImage(this, R.mipmap.body_male_back, person, true);
                }
                ivGender.setImageResource(R.mipmap.body_sex_man);
                gender = 1;
            }
        } else if (id == R.id.turn) {
            // Turn: loads the other side for the current gender, then flips isFrontView last, so
            // the checks above still see the side being left.
            llHead.setVisibility(View.GONE);
            if (isFrontView) {
                ImageUtils.loadImage(this, R.mipmap.body_back_map, background, false);
                if (gender == 1) {
                    ImageUtils.loadImage(this, R.mipmap.body_male_back, person, true);
                } else {
                    ImageUtils.loadImage(this, R.mipmap.body_female_back, person, true);
                }
            } else {
                if (gender == 1) {
                    ImageUtils.loadImage(this, R.mipmap.body_front_male_map, background, false);
                    ImageUtils.loadImage(this, R.mipmap.body_male_front, person, true);
                } else {
                    ImageUtils.loadImage(this, R.mipmap.body_front_female_map, background, false);
                    ImageUtils.loadImage(this, R.mipmap.body_female_front, person, true);
                }
            }
            isFrontView = !isFrontView;
        } else {
            // Any other id is one of the part labels. It sets selectedPart, then doClick(0) skips
            // every value branch and opens SymptomActivity with that part.
            if (id == R.id.tv_head) {
                selectedPart = "头部";
            } else if (id == R.id.tv_brain) {
                selectedPart = "颅脑";
            } else if (id == R.id.tv_eye) {
                selectedPart = "眼";
            } else if (id == R.id.tv_throat) {
                selectedPart = "咽喉";
            } else if (id == R.id.tv_nose) {
                selectedPart = "鼻";
            } else if (id == R.id.tv_ear) {
                selectedPart = "耳";
            } else if (id == R.id.tv_mouse) {
                selectedPart = "口";
            } else if (id == R.id.tv_face) {
                selectedPart = "面部";
            }
            doClick(0);
        }
    }

    // Maps the colour picked from the body map to a body part; 0 means the part chosen in the head panel
    private void doClick(int touchColor) {
        String part = selectedPart;
        // This value shows llHead and opens no list, so the user goes on to choose among the part
        // labels.
        if (touchColor == -131071) {
            llHead.setVisibility(View.VISIBLE);
            return;
        } else if (touchColor == -2304) {
            part = "上肢";
        } else if (touchColor == -11206910) {
            part = "下肢";
        } else if (touchColor == -65294) {
            part = "胸部";
        } else if (touchColor == -15466241) {
            part = "腹部";
        } else if (touchColor == -16646401) {
            part = "男性生殖";
        } else if (touchColor == -9149453) {
            part = "女性生殖";
        } else if (touchColor == -405753) {
            part = "颈部";
        } else if (touchColor == -14682225) {
            part = "全身";
        } else if (touchColor == -1182610) {
            part = "盆腔";
        } else if (touchColor == -3272864) {
            part = "背部";
        } else if (touchColor == -12230706) {
            part = "骨";
        } else if (touchColor == -6152212) {
            part = "腰部";
        } else if (touchColor == -1695460) {
            part = "臀部";
        } else if (touchColor != 0) {
            return;
        }
        // For example, a touch whose pixel reads -2304 while gender is 0 opens SymptomActivity
        // with part 上肢 and gender 0.
        SymptomActivity.newInstance(this, part, gender);
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_MOVE compares against them to tell a
     * tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Pixel value picked at ACTION_DOWN. 0 means nothing is pending, and ACTION_UP resets it to 0
     * after use.
     */
    private int touchColor;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                float xDown = event.getX();
                float yDown = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                Drawable drawable = background.getDrawable();
                // Returning false on ACTION_DOWN declines the gesture, so its later MOVE and UP
                // events are not delivered here.
                if (drawable == null) {
                    return false;
                }
                // Requires background to hold a BitmapDrawable; any other drawable type makes this
                // cast throw.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // Scales the touch point from view space to bitmap pixels, using the figure view's
                // size. For example, x 150 in a 300-wide view over a 600-wide bitmap gives 300.
                xDown = (xDown * bitmapDrawable.getBitmap().getWidth()) / person.getWidth();
                yDown = (yDown * bitmapDrawable.getBitmap().getHeight()) / person.getHeight();
                Log.e("------xDown111", "" + xDown);
                Log.e("------yDown111", "" + yDown);
                // getPixel throws IllegalArgumentException if the scaled point falls outside the
                // bitmap.
                touchColor = bitmapDrawable.getBitmap().getPixel((int) xDown, (int) yDown);
                Log.e("---ACTION_DOWN", "" + touchColor);
                // A touch outside the region that opens llHead hides an open llHead.
                if (touchColor != -131071 && llHead.getVisibility() == View.VISIBLE) {
                    llHead.setVisibility(View.GONE);
                }

                // Declining on black drops the rest of this gesture, so no part is opened.
                if (touchColor == Color.BLACK) {
                    return false;
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float xUp = event.getRawX();
                float yUp = event.getRawY();
                // A move under 15 px on both axes keeps the pick. A move of at least 15 px on
                // either axis clears it.
                if (Math.abs(yUp - downRawY) < 15 && Math.abs(xUp - downRawX) < 15) {
                    break;
                }
                // A drag clears the pick. With no break, this case falls into ACTION_UP, which
                // does nothing while touchColor is 0.
                touchColor = 0;
            }

            case MotionEvent.ACTION_UP: {

                // A pick reaches doClick only if no ACTION_MOVE went 15 px or more from the down
                // point, because any such move set touchColor to 0.
                if (touchColor != 0) {
                    Log.e("---", touchColor + "");
                    doClick(touchColor);
                    touchColor = 0;
                }

                break;
            }

            default:
                break;
        }
        return true;
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText(getString(R.string.title_triage));
        // The right text starts the queue check: it requests queue info and, on success, shows the
        // confirmation dialog.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("人工咨询");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationApi.getQueueInfo((ApiCallback) new HttpCallback(TriageActivity.this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleQueueResult((HttpResultNew) result);
                    }

                    public void handleQueueResult(HttpResultNew<GetQueueInfoBean> hrn) {
                        // Code 0 counts as success. Any other code goes to onError with the server
                        // message, so it ends in the same toast as a failed request.
                        if (hrn.getCode() == 0) {
                            GetQueueInfoBean result = hrn.getData();
                            TriageActivity.this.showQueueDialog(result);
                        } else {
                            onError(new TxException(hrn.getMessage()));
                        }
                    }

                    @Override
                    public void onError(TxException exception) {
                        TriageActivity.this.showToast(exception.getDetailMessage());
                    }
                });
            }
        });
    }

    private void showQueueDialog(GetQueueInfoBean result) {
        // Null data still shows a dialog, with the second message and no count. Otherwise the
        // waiting count is put into the text, for example 3 from getFront_patient_num.
        String msg = result != null ? "当前还有" + result.getFront_patient_num() + "人等待咨询，是否确认继续咨询？" : "客服忙，是否确认排队等待？";
        new MessageDialog(this)
                .setMessage((CharSequence) msg)
                .setNegativeButton("否", null)
                .setPositiveButton("是", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View v) {
                        // On yes, this screen finishes before NoteBeforeChatActivity starts, so
                        // going back from there does not return to the body figure.
                        dialog.dismiss();
                        TriageActivity.this.finish();
                        TriageActivity.this.startActivity(NoteBeforeChatActivity.class);
                    }
                })
                .showDialog();
    }

}
