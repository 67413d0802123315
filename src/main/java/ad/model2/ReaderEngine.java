package ad.model2;

import java.io.Serializable;

/**
 * The "data" section of an ad response; nothing reads its fields yet.
 */
public class ReaderEngine implements Serializable {
}
