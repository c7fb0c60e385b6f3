package tracker.upload.request;

/**
 * The link data the ALink query answers for a token.
 */
public class QueryResult {
    public String token;
    public String aid;
    public String bd_did;
}
