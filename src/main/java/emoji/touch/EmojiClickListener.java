package emoji.touch;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiImageView;

import emoji.model.Emoji;

/**
 * Listener for taps on {@link EmojiImageView}s
 */
public interface EmojiClickListener {

  /**
   * Called when an {@link EmojiImageView} is tapped
   *
   * @param emojiView the {@link EmojiImageView} that was tapped
   * @param emoji the {@link Emoji} that was tapped
   */
  void onEmojiClick(@NonNull EmojiImageView emojiView, @NonNull Emoji emoji);
}
