// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the customization of a team chat opened with no other: nothing added to the chat.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class DefaultTeamSessionCustomization extends SessionCustomization {
}
