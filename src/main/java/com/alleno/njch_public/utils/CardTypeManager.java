package com.alleno.njch_public.utils;

import android.text.TextUtils;

import com.alleno.njch_public.api.PatientApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.CardTypeByNet;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The hospital's card (ID document) types, fetched from the server's config and kept for the
 * process. The name, code, regex and extra arrays are index-aligned.
 */
public class CardTypeManager {
    private static final CardTypeManager INSTANCE = new CardTypeManager();

    private List<CardTypeByNet> cardTypes = new ArrayList<>();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean loading;

    public static CardTypeManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the number does not match the type's regex. A type without a regex accepts any number.
     */
    public static boolean isFormatInvalid(String number, String regex) {
        if (TextUtils.isEmpty(regex)) return false;
        return number == null || !Pattern.matches(regex, number);
    }

    /** Fetches the types unless they are already held. */
    public void load() {
        if (cardTypes.isEmpty()) refresh();
    }

    /** Fetches the types again. */
    public void refresh() {
        if (loading) return;
        loading = true;
        PatientApi.getCardTypes(new HttpCallback<HttpResultNew<List<CardTypeByNet>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<CardTypeByNet>> result) {
                if (result.getData() != null) cardTypes = result.getData();
            }

            @Override
            public void onError(TxException e) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
                List<Runnable> done = new ArrayList<>(waiting);
                waiting.clear();
                for (Runnable r : done) r.run();
            }
        });
    }

    public String[] getCardTypeNames() {
        String[] a = new String[cardTypes.size()];
        for (int i = 0; i < a.length; i++) a[i] = cardTypes.get(i).getName();
        return a;
    }

    public String[] getCardTypeCodes() {
        String[] a = new String[cardTypes.size()];
        for (int i = 0; i < a.length; i++) a[i] = cardTypes.get(i).getCode();
        return a;
    }

    public String[] getCardTypeRegexes() {
        String[] a = new String[cardTypes.size()];
        for (int i = 0; i < a.length; i++) a[i] = cardTypes.get(i).getRegex();
        return a;
    }

    public String[] getCardTypeExtras() {
        String[] a = new String[cardTypes.size()];
        for (int i = 0; i < a.length; i++) a[i] = cardTypes.get(i).getExtra();
        return a;
    }

    private String nameOf(String code) {
        for (CardTypeByNet t : cardTypes) {
            if (TextUtils.equals(t.getCode(), code)) return t.getName();
        }
        return code;
    }

    /** Runs the action once the types are held, fetching them first if needed. */
    private void whenLoaded(Runnable action) {
        if (!cardTypes.isEmpty()) {
            action.run();
        } else {
            waiting.add(action);
            refresh();
        }
    }

    /** Receives the display name of a card type code. */
    public abstract static class CardTypeCallback {
        public void onSelected(String cardType) {
        }

        public void onResult(String value) {
        }
    }

    /** Looks up the display name of a card type code and hands it to the callback. */
    public static class CardTypeSelector {
        private final CardTypeCallback callback;

        public CardTypeSelector(CardTypeCallback callback) {
            this.callback = callback;
        }

        public void select(final String code) {
            INSTANCE.whenLoaded(() -> callback.onSelected(INSTANCE.nameOf(code)));
        }

        public void query(final String code) {
            INSTANCE.whenLoaded(() -> callback.onResult(INSTANCE.nameOf(code)));
        }
    }
}
