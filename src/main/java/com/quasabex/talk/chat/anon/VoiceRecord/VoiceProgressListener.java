/*
 * Empty interface: it declares no methods, so implementers take on no duties.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

public interface VoiceProgressListener {}
