package reader.controller;

/** Told of the page changes of the reader. */
public interface PageListener {
}
