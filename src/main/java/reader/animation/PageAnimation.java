package reader.animation;

/** How a wallpaper fills the page: EXTRUDE stretches its edge pixels over what it lacks. */
public enum PageAnimation {
    EXTRUDE
}
