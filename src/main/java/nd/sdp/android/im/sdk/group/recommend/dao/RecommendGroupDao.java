/*
 * Talks to the REST resource <base>/user_options through RestDao. It sends a status object of 1 to
 * turn the recommend option on or 0 to turn it off, and reads the status back with get.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class RecommendGroupDao extends RestDao<RecommendStatus> {

	private String baseUri = "";
	public RecommendGroupDao(String baseUri) {
		this.baseUri = baseUri;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void disable() throws DaoException {
		RecommendStatus status = new RecommendStatus();
		status.setStatus(0);
		this.post(status, null);
	}
	public void enable() throws DaoException {
		RecommendStatus status = new RecommendStatus();
		status.setStatus(1);
		this.post(status, null);
	}
	@Override
	protected String getResourceUri() {		
		return baseUri + "/user_options";
	}
	public boolean isEnable() throws DaoException {
		RecommendStatus status = this.get(null);
		// Only status 1 counts as enabled; 0 or any other value returns false.
		return status.getStatus() == 1;
	}
}
