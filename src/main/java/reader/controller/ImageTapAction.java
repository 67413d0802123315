package reader.controller;

/**
 * What a tap on a picture does.
 */
public enum ImageTapAction {
    doNothing,
    selectImage,
    openImageView
}
