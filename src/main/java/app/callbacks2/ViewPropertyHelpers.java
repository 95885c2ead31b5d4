/*
 * Static wrappers over API 29 platform calls. Most register one named attribute with a
 * view-inspection PropertyMapper and return the int ID used to read that value back. The rest
 * build a color filter or a codec performance point, or turn on TLS session tickets. None keeps
 * state.
 */
package app.callbacks2;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

import javax.net.ssl.SSLSocket;

public final class ViewPropertyHelpers {
    /**
     * Uses the platform attribute ID directly, whereas the other mapper helpers take it from the
     * caller.
     */
    public static int getBaselineAlignedChildIndex(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    public static int getCheckMarkTint(PropertyMapper propertyMapper, int attributeId) {
        // A matching PropertyReader call must use the returned ID when it reads the value.
        return propertyMapper.mapObject("checkMarkTint", attributeId);
    }

    public static int getAutoSizeTextType(PropertyMapper propertyMapper, int attributeId, IntFunction intFunction) {
        // intFunction turns each stored int into the enum name shown by the inspector.
        return propertyMapper.mapIntEnum("autoSizeTextType", attributeId, intFunction);
    }

    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Throws IllegalArgumentException unless SSLSockets.isSupportedSocket accepts the socket.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static int getTrackTintMode(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("trackTintMode", attributeId);
    }

    public static int getShowDividers(PropertyMapper propertyMapper, int attributeId, IntFunction intFunction) {
        // Unlike mapIntEnum, this treats the value as bit flags, so intFunction may return several
        // names for one value.
        return propertyMapper.mapIntFlag("showDividers", attributeId, intFunction);
    }

    public static int getCollapseIcon(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("collapseIcon", attributeId);
    }

    public static int getPopupTheme(PropertyMapper propertyMapper, int attributeId) {
        // Registers the value as a resource ID, so the inspector shows the resource rather than a
        // bare number.
        return propertyMapper.mapResourceId("popupTheme", attributeId);
    }
}
