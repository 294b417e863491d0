// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the input's "location" action: the place the app's map screen (NimUIKit.setLocationProvider)
// gives back is sent as a location message.
package com.netease.nim.uikit.business.session.actions;

import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class LocationAction extends BaseAction {
    public LocationAction() {
        super(R.string.nim_uikit_action_location);
    }

    @Override
    public void onClick() {
        LocationProvider provider = NimUIKitImpl.getLocationProvider();
        if (provider == null) {
            Toast.makeText(getActivity(), R.string.nim_uikit_location_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        provider.requestLocation(getActivity(), (longitude, latitude, address) -> sendMessage(
                MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address)));
    }
}
