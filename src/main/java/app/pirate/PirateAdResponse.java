package app.pirate;

/**
 * The reply type of the "piratedad" request (the ads shown on pirated-site pages).
 */
public class PirateAdResponse {
}
