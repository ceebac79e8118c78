/*
 * Records when a test was last viewed: a record id, the test id and a view timestamp. It also
 * defines constants naming a table and its three columns, listed in that order in
 * LAST_TEST_VIEW_COLUMNS. Values are read and changed only through getters and setters.
 */
package fr.seltetix.vpn.toolkit.obj;

public class _LastTestView {
	
	public static final String LAST_TEST_VIEW_TABLE_NAME = "LastTestView";
	
	public static final String LAST_TEST_VIEW_KEY_ID = "ltv_id";
	public static final String LAST_TEST_VIEW_KEY_TEST_ID = "ltv_test_id";
	public static final String LAST_TEST_VIEW_KEY_DATE = "ltv_date";
	
	public static final String[] LAST_TEST_VIEW_COLUMNS = {LAST_TEST_VIEW_KEY_ID, LAST_TEST_VIEW_KEY_TEST_ID, LAST_TEST_VIEW_KEY_DATE};
	
	private long id;
	private long idTest;
	private long dateView;
	
	
	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
 
	public long getIdTest() { return idTest; }
	public void setIdTest(long idTest) { this.idTest = idTest; }
	
	public long getDateView() { return dateView; }
	public void setDateView(long dateView) { this.dateView = dateView; }
}
