package com.dormenix.utilities;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.dormenix.model.api.UserTokenRequestBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import common.FragmentTags;

public class OaidFetcher implements IIdentifierListener {
    public static final String logTag = FragmentTags.decodeString("");
    public final static String altTag = UserTokenRequestBody.decodeString("");
    public static long startTime = 0;
    public static long endTime = 0;

    private final ActivationListener callback;
    private boolean certLoaded;
    public boolean debugMode = false;
    private String pendingArg;
    public OaidFetcher(ActivationListener callback)
    {
        this.certLoaded = false;
        this.callback = callback;
    }
    public void initOaid(Context context, boolean disableOAID, boolean disableGAID,
                         boolean enableLimit, String arg) {

        this.pendingArg = arg;
        int errCode;
        boolean cert;
        IdSupplierImpl idSupplier = null;
        startTime = System.nanoTime();
        if (!certLoaded) {
            String deviceImgCert = null;
            try {
                startTime = System.nanoTime();
                deviceImgCert = readAssetText(context, UserTokenRequestBody.decodeString(""));
                cert = MdidSdkHelper.InitCert(context, deviceImgCert);
                certLoaded = cert;
            } catch (Error exception) {
                exception.printStackTrace();
            }
            if (!certLoaded) {
                Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(5000); // 设置5秒超时时间
        } catch (Error error) {
            error.printStackTrace();
        }
        try {
            errCode = MdidSdkHelper.InitSdk(context, debugMode, disableOAID, disableGAID, enableLimit, this);
        } catch (Error error) {
            error.printStackTrace();
            errCode = 0;
        }
        finally {
            long duration = (endTime - startTime);
            Log.d(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString("") + duration);
        }
        idSupplier = new IdSupplierImpl();

        // Result codes of InitSdk; the failure codes hand an empty supplier to the callback
        switch(errCode){
            case 1008616:
                Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                deliverOaid(idSupplier, arg);
                break;
            case 1008612:
                Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                deliverOaid(idSupplier, arg);
                break;
            case 1008613:
                Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                deliverOaid(idSupplier, arg);
                break;
            case 1008611:
                Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                deliverOaid(idSupplier, arg);
                break;
            case 1008615:
                Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                deliverOaid(idSupplier, arg);
                break;
            case 1008614:
                Log.i(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                break;
            case 1008610:
                Log.i(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
                break;
            default:
                Log.w(FragmentTags.decodeString(""),  UserTokenRequestBody.decodeString("") + errCode);
                break;
        }
    }
    @Override
    public void onSupport(IdSupplier idSupplier) {
        String oaid = null;
        if (idSupplier == null) {
            Log.w(UserTokenRequestBody.decodeString(""), FragmentTags.decodeString(""));
            return;
        }
        if (null == callback)
        {
            Log.w(UserTokenRequestBody.decodeString(""), FragmentTags.decodeString(""));
            return;
        }

        oaid = idSupplier.getOAID();
        // The pending request is answered only once
        if (null != pendingArg)
        {
            callback.onOaidReceived(oaid, pendingArg);
            pendingArg = null;
        }
    }

    public void deliverOaid(IdSupplier idSupplier, String arg) {
        String oaid = null;
        if (idSupplier == null) {
            Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
            return;
        }
        if (null == callback)
        {
            Log.w(FragmentTags.decodeString(""), UserTokenRequestBody.decodeString(""));
            return;
        }

        oaid = idSupplier.getOAID();
        callback.onOaidReceived(oaid, arg);
    }

    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line)
                        .append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(UserTokenRequestBody.decodeString(""), FragmentTags.decodeString(""));
            return "";
        }
    }

}
