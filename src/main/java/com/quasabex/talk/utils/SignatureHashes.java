/*
 * Returns one digest string per non-null signature, so null entries shorten the list. Each
 * signature's bytes are hashed with the MessageDigest algorithm named by a resource string, then
 * encoded with Guava's BaseEncoding. If that algorithm is unavailable, null is added in its place.
 */
package com.quasabex.talk.utils;

import android.content.pm.Signature;

import com.google.common.io.BaseEncoding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import strings.ResourceStrings;

public final class SignatureHashes {
    public static ArrayList getSignatureHashes(Signature[] signatures) {
        ArrayList hashes = new ArrayList();
        for (Signature signature : signatures) {
            if (signature != null) {
                byte[] bytes = signature.toByteArray();
                String hash;
                try {
                    byte[] digest = MessageDigest.getInstance(ResourceStrings.get(2131886461)).digest(bytes);
                    hash = BaseEncoding.a().d().encode(digest);
                } catch (NoSuchAlgorithmException ignored) {
                    hash = null;
                }
                hashes.add(hash);
            }
        }
        return hashes;
    }
}
