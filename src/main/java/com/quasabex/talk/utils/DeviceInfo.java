/*
 * Lazily builds one shared DeviceInfo that holds a device id read from TelephonyManager.
 * getInstance first takes the standard id, then tries per-slot methods through
 * invokeTelephonyMethod, first the Gemini-named pair and then getDeviceId(int), and it probes
 * per-slot SIM state with checkSimState. Both helpers throw TelephonyReflectionException on any
 * failure, and that exception drives the fallback from one method family to the next.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.AppContextHolder;

import java.lang.reflect.Method;

/**
 * Информация об устройстве.
 */
public final class DeviceInfo {

    private String deviceId;
    /**
     * Created on the first getInstance call; later calls ignore the context holder and return this
     * object.
     */
    private static DeviceInfo instance;

    public static DeviceInfo getInstance(AppContextHolder contextHolder) {

        if (instance == null) {
            instance = new DeviceInfo();
            final TelephonyManager telMgr = (TelephonyManager) contextHolder.getSystemService(Context.TELEPHONY_SERVICE);

            instance.deviceId = telMgr.getDeviceId();

            // Если устройство поддерживает GEMINI, то используем методы GEMINI
            try {
                // The slot 1 call only decides the branch: if it fails, the catch replaces the
                // slot 0 value. Example: Gemini(0) gives A and Gemini(1) throws, then
                // getDeviceId(0) gives B, so the id is B; if getDeviceId(0) also throws, A stays.
                instance.deviceId = invokeTelephonyMethod(contextHolder, "getDeviceIdGemini", 0);
                invokeTelephonyMethod(contextHolder, "getDeviceIdGemini", 1);
            } catch (TelephonyReflectionException e) {
                try {
                    instance.deviceId = invokeTelephonyMethod(contextHolder, "getDeviceId", 0);
                    invokeTelephonyMethod(contextHolder, "getDeviceId", 1);
                } catch (TelephonyReflectionException e2) {
                    // Данные по слотам недоступны
                }
            }

            telMgr.getSimState();

            try {
                // These probes keep no result; they either complete or throw, which selects the
                // fallback pair.
                checkSimState(contextHolder, "getSimStateGemini", 0);
                checkSimState(contextHolder, "getSimStateGemini", 1);
            } catch (TelephonyReflectionException e) {
                try {
                    checkSimState(contextHolder, "getSimState", 0);
                    checkSimState(contextHolder, "getSimState", 1);
                } catch (TelephonyReflectionException e2) {
                    // ничего страшного, это всего лишь доп. данные
                }
            }
        }

        return instance;
    }

    private static void checkSimState(AppContextHolder contextHolder, String methodName, int slotId) throws TelephonyReflectionException {

        final TelephonyManager telephony = (TelephonyManager) contextHolder.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // The method is looked up on the runtime class of the service object, which can
            // declare methods beyond TelephonyManager's.
            Class<?> telClass = Class.forName(telephony.getClass().getName());
            Method method = telClass.getMethod(methodName, int.class);

            Object returnValue = method.invoke(telephony, slotId);

            // A non-numeric result throws NumberFormatException, which the catch turns into the
            // exception below; a null result counts as success.
            if (returnValue != null)
                Integer.parseInt(returnValue.toString());

            return;
        } catch (Exception e) {
            // Метод недоступен на этом устройстве
        }

        throw new TelephonyReflectionException(methodName);
    }

    private static String invokeTelephonyMethod(AppContextHolder contextHolder, String predictedMethodName, int slotId) throws TelephonyReflectionException {

        String ret = null;

        final TelephonyManager telephony = (TelephonyManager) contextHolder.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> telClass = Class.forName(telephony.getClass().getName());
            Method method = telClass.getMethod(predictedMethodName, int.class);

            Object returnValue = method.invoke(telephony, slotId);

            // A null return is passed back as null instead of counting as a failure.
            if (returnValue != null)
                ret = returnValue.toString();

            return ret;
        } catch (Exception e) {
            // Ничего страшного, просто нет данных. Будем искать в обычном режиме
        }

        throw new TelephonyReflectionException(predictedMethodName);
    }

    public String getDeviceId() {
        return deviceId;
    }

    private static final class TelephonyReflectionException extends Exception {

        public TelephonyReflectionException(String methodName) {
            super(methodName);
        }
    }
}
