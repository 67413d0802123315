package novel.shelfgroup;

public class NamePair {
    public String first;
    public String second;

    /**
     * Keeps only the first two arguments; sub is ignored.
     */
    public NamePair(String one, String two, String sub) {
        super();
        first = one;
        second = two;
    }

}
