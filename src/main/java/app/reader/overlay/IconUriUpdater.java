/*
 * Runnable posted by applyWidgetData that loads two URIs into the first and second icon views
 * together. If either view is missing neither is set, so one update never leaves the pair showing
 * one new and one old image.
 */
package app.reader.overlay;

public class IconUriUpdater implements Runnable {
  public final NovelActBottomView bottomView;
  
  public final String iconFirstUri;
  
  public final String iconSecondUri;
  
  public IconUriUpdater(final NovelActBottomView bottomView, final String iconFirstUri, final String iconSecondUri) {
    this.bottomView = bottomView;
    this.iconFirstUri = iconFirstUri;
    this.iconSecondUri = iconSecondUri;
  }
  
  @Override
  public void run() {
    if (NovelActBottomView.getIconFirst(this.bottomView) != null && NovelActBottomView.getIconSecond(this.bottomView) != null) {
      NovelActBottomView.getIconFirst(this.bottomView).setImageURI(this.iconFirstUri);
      NovelActBottomView.getIconSecond(this.bottomView).setImageURI(this.iconSecondUri);
    } 
  }
}
