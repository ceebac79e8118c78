/*
 * Records when an article was last viewed: a record id, the article id and the view timestamp. It
 * also defines constants naming a table and its three columns, and values change only through
 * setters.
 */
package fr.seltetix.vpn.toolkit.obj;

public class _LastArticleView {
    public static final String LAST_ARTICLE_VIEW_TABLE_NAME = "LastArticleView";

    public static final String LAST_ARTICLE_VIEW_KEY_ID = "lAv_id";
    public static final String LAST_ARTICLE_VIEW_KEY_TEST_ID = "lAv_test_id";
    public static final String LAST_ARTICLE_VIEW_KEY_DATE = "ltv_date";
	
   /**
    * Holds the id, test-id and date keys in that order. The date key string is the same one used
    * by _LastTestView.
    */
   public static final String[] LAST_TEST_VIEW_COLUMNS = {LAST_ARTICLE_VIEW_KEY_ID, LAST_ARTICLE_VIEW_KEY_TEST_ID, LAST_ARTICLE_VIEW_KEY_DATE};
	
	private long id;
	private long idArticle;
	private long dateView;
	
	
	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
 
	public long getIdArticle() { return idArticle; }
	public void setIdArticle(long idArticle) { this.idArticle = idArticle; }
	
	public long getDateView() { return dateView; }
	public void setDateView(long dateView) { this.dateView = dateView; }
}
