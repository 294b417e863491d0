// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's input: a text box whose send button builds a text message (MessageBuilder) and
// hands it to the chat (ModuleProxy.sendMessage, which sends it and adds it to the list), and a "+"
// button that opens the row of input actions.
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Builds the chat's input from the given layout: the send button turns non-blank text into a text
 * message and clears the box only when the container's proxy accepts it. The "+" button toggles a
 * row of plain text buttons, one per action, and each action gets the current container and its
 * list index. Results come back by that index: for requestCode 0x201, 0x201 >> 8 = 2, minus one
 * picks action 1, which gets 0x01. Unlike the UIKit's panel, this one has no emoji or voice input.
 */
public class InputPanel implements AitTextChangeListener {
    private Container container;
    private final List<BaseAction> actions;
    private SessionCustomization customization;
    private final View inputBar;
    private final ViewGroup actionsLayout;
    private final View moreButton;
    private final EditText editText;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        inputBar = view.findViewById(R.id.nim_uikit_input_bar);
        actionsLayout = view.findViewById(R.id.nim_uikit_input_actions);
        moreButton = view.findViewById(R.id.nim_uikit_input_more);
        editText = view.findViewById(R.id.nim_uikit_input_edit);
        view.findViewById(R.id.nim_uikit_input_send).setOnClickListener(v -> onTextMessageSendButtonPressed());
        moreButton.setOnClickListener(v -> toggleActions());
        initActions();
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    /** The same input for another session. */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        initActions();
    }

    /** Messages to a robot are text only: the actions are hidden. */
    public void switchRobotMode(boolean robot) {
        moreButton.setVisibility(robot ? View.GONE : View.VISIBLE);
        if (robot) {
            actionsLayout.setVisibility(View.GONE);
        }
    }

    public EditText getMessageEditText() {
        return editText;
    }

    public int getEditSelectionStart() {
        return editText.getSelectionStart();
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setAllViewsGone() {
        collapse(true);
        inputBar.setVisibility(View.GONE);
    }

    public void setAllViewsVisible() {
        inputBar.setVisibility(View.VISIBLE);
    }

    /** Hides the actions and the keyboard; true when the actions were open. */
    public boolean collapse(boolean immediately) {
        boolean open = actionsLayout.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        hideKeyboard();
        return open;
    }

    /** The input records no voice messages. */
    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        hideKeyboard();
    }

    public void onDestroy() {
    }

    /** A result for one of the actions (BaseAction.makeRequestCode) goes to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable text = editText.getText();
        text.insert(Math.max(0, Math.min(start, text.length())), content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable text = editText.getText();
        text.replace(start, Math.min(start + length, text.length()), "");
    }

    private void onTextMessageSendButtonPressed() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            editText.setText("");
        }
    }

    private void toggleActions() {
        boolean open = actionsLayout.getVisibility() != View.VISIBLE;
        actionsLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            hideKeyboard();
            container.proxy.onInputPanelExpand();
        }
    }

    private void initActions() {
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView button = new TextView(actionsLayout.getContext());
            button.setText(action.getTitleId());
            int pad = ScreenUtil.dip2px(12);
            button.setPadding(pad, pad, pad, pad);
            button.setBackgroundResource(R.drawable.nim_uikit_action_button);
            button.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(button);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
