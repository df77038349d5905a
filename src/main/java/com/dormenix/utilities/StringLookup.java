package com.dormenix.utilities;

import com.dormenix.model.api.GetReadingSyncEventResponse;
import com.dormenix.model.api.SemanticResponse;
import com.dormenix.model.api.SignInUrlRequestBody;

import java.util.HashMap;

import codec.BlobKeyDecoder;
import codec.ProEditionKeys;

public class StringLookup {

    public static final String decodedConstant001 = DateFormatter.decodeString("");

    public static final String decodedConstant002 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant003 = DateFormatter.decodeString("");

    public static final String decodedConstant004 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant005 = DateFormatter.decodeString("");

    public static final String decodedConstant006 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant007 = DateFormatter.decodeString("");

    public static final String decodedConstant008 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant009 = DateFormatter.decodeString("");

    public static final String decodedConstant010 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant011 = DateFormatter.decodeString("");

    public static final String decodedConstant012 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant013 = DateFormatter.decodeString("");

    public static final String decodedConstant014 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant015 = DateFormatter.decodeString("");

    public static final String decodedConstant016 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant017 = DateFormatter.decodeString("");

    public static final String decodedConstant018 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant019 = DateFormatter.decodeString("");

    public static final String decodedConstant020 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant021 = DateFormatter.decodeString("");

    public static final String decodedConstant022 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant023 = DateFormatter.decodeString("");

    public static final String decodedConstant024 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant025 = DateFormatter.decodeString("");

    public static final String decodedConstant026 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant027 = DateFormatter.decodeString("");

    public static final String decodedConstant028 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant029 = DateFormatter.decodeString("");

    public static final String decodedConstant030 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant031 = DateFormatter.decodeString("");

    public static final String decodedConstant032 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant033 = DateFormatter.decodeString("");

    public static final String decodedConstant034 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant035 = DateFormatter.decodeString("");

    public static final String decodedConstant036 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant037 = DateFormatter.decodeString("");

    public static final String decodedConstant038 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant039 = DateFormatter.decodeString("");

    public static final String decodedConstant040 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant041 = DateFormatter.decodeString("");

    public static final String decodedConstant042 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant043 = DateFormatter.decodeString("");

    public static final String decodedConstant044 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant045 = DateFormatter.decodeString("");

    public static final String decodedConstant046 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant047 = DateFormatter.decodeString("");

    public static final String decodedConstant048 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant049 = DateFormatter.decodeString("");

    public static final String decodedConstant050 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant051 = DateFormatter.decodeString("");

    public static final String decodedConstant052 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant053 = DateFormatter.decodeString("");

    public static final String decodedConstant054 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant055 = DateFormatter.decodeString("");

    public static final String decodedConstant056 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant057 = DateFormatter.decodeString("");

    public static final String decodedConstant058 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant059 = DateFormatter.decodeString("");

    public static final String decodedConstant060 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant061 = DateFormatter.decodeString("");

    public static final String decodedConstant062 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant063 = DateFormatter.decodeString("");

    public static final String decodedConstant064 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant065 = DateFormatter.decodeString("");

    public static final String decodedConstant066 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant067 = DateFormatter.decodeString("");

    public static final String decodedConstant068 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant069 = DateFormatter.decodeString("");

    public static final String decodedConstant070 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant071 = DateFormatter.decodeString("");

    public static final String decodedConstant072 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant073 = DateFormatter.decodeString("");

    public static final String decodedConstant074 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant075 = DateFormatter.decodeString("");

    public static final String decodedConstant076 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant077 = DateFormatter.decodeString("");

    public static final String decodedConstant078 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant079 = DateFormatter.decodeString("");

    public static final String decodedConstant080 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant081 = DateFormatter.decodeString("");

    public static final String decodedConstant082 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant083 = DateFormatter.decodeString("");

    public static final String decodedConstant084 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant085 = DateFormatter.decodeString("");

    public static final String decodedConstant086 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant087 = DateFormatter.decodeString("");

    public static final String decodedConstant088 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant089 = DateFormatter.decodeString("");

    public static final String decodedConstant090 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant091 = DateFormatter.decodeString("");

    public static final String decodedConstant092 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant093 = DateFormatter.decodeString("");

    public static final String decodedConstant094 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant095 = DateFormatter.decodeString("");

    public static final String decodedConstant096 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant097 = DateFormatter.decodeString("");

    public static final String decodedConstant098 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant099 = DateFormatter.decodeString("");

    public static final String decodedConstant100 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant101 = DateFormatter.decodeString("");

    public static final String decodedConstant102 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant103 = DateFormatter.decodeString("");

    public static final String decodedConstant104 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant105 = DateFormatter.decodeString("");

    public static final String decodedConstant106 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant107 = DateFormatter.decodeString("");

    public static final String decodedConstant108 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant109 = DateFormatter.decodeString("");

    public static final String decodedConstant110 = GetReadingSyncEventResponse.decodeString("");

    public static final String decodedConstant111 = DateFormatter.decodeString("");

    public static final String decodedConstant112 = GetReadingSyncEventResponse.decodeString("");

    private static HashMap<String, String> lookupTable = new HashMap<String, String>(200) {{
        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));

        put1(SignInUrlRequestBody.decodeString(""), ProEditionKeys.decodeString(""));
    }

    // Rejects a key that is already present.
    private void put1(String key, String value) {
        if (put(key, value) != null) {
            throw new IllegalArgumentException(ProEditionKeys.decodeString("") + key);
        }
    }};

    private static HashMap<String, String> semanticTable = new HashMap<String, String>(200) {{
        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));

        put1(BlobKeyDecoder.decodeString(""), SemanticResponse.xorDecode(""));
    }

    // Rejects a key that is already present.
    private void put1(String key, String value) {
        if (put(key, value) != null) {
            throw new IllegalArgumentException(SemanticResponse.xorDecode("") + key);
        }
    }};

    public static void register(String symbol, String value) {
        lookupTable.put(symbol.toLowerCase(), value);
    }

    public static String lookupOrEmpty(String sym) {
        String value = lookup(sym);
        return value == null ? GetReadingSyncEventResponse.decodeString("") : value;
    }

    public static String lookup(String symbol) {
        return lookupTable.get(symbol.toLowerCase());
    }

    public static String lookupSemantic(String symbol) {
        return semanticTable.get(symbol.toLowerCase());
    }

    public static String lookupSemanticOrEmpty(String symbol) {
        String value = lookupSemantic(symbol);
        return value == null ? DateFormatter.decodeString("") : value;
    }
}
