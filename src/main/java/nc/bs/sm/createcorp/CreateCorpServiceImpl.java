/*
 * Registers and removes enabled products for companies in sm_createcorp, reads the enable-rule
 * text file, and keeps each company's initialization progress in a static map. doInitData assigns
 * a key and the company to each record and validates it before its insert, so test mode runs the
 * same checks without writing. All writes go through the update helper, which binds string
 * parameters in order and releases the persistence manager afterwards.
 */
package nc.bs.sm.createcorp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.itf.uap.sf.ICreateCorpService;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.vo.pub.BusinessException;
import nc.vo.sm.createcorp.CorpAccountEnvVO;
import nc.vo.sm.createcorp.CreatecorpVO;

/**
 * ICreateCorpService 的实现：启用产品即在 sm_createcorp 中为公司登记该产品及其启用期间；初始化的进度与备注保存在服务器内存中。
 */
public class CreateCorpServiceImpl implements ICreateCorpService {

	/**
	 * Held in memory and shared by every instance in this JVM, so it is lost on restart. Entries
	 * are replaced but never removed. Access is guarded by locking on the map itself.
	 */
	private static final Map<String, CorpAccountEnvVO> progress = new HashMap<String, CorpAccountEnvVO>();

	/** 去掉公司启用的全部产品 */
	public void cancelInit(String corpPk) throws BusinessException {
		update("delete from sm_createcorp where pk_corp = ?", corpPk);
	}

	/** 为公司启用这些产品；测试模式只校验，不写入 */
	public void doInitData(String pk_corp, String pk_user, CreatecorpVO[] initDatas, boolean isTestModel)
			throws BusinessException {
		for (int i = 0; initDatas != null && i < initDatas.length; i++) {
			// Existing keys are kept, so a caller may preset them. The array is changed in place,
			// so even in test mode the caller sees the generated keys and the company.
			if (initDatas[i].getPrimaryKey() == null)
				initDatas[i].setPrimaryKey(PersistenceManager.getOID());
			initDatas[i].setPk_corp(pk_corp);
			// Each record is validated just before its own insert. An invalid record at index 2
			// throws after records 0 and 1 were already inserted.
			initDatas[i].validate();
			// Settled year and month are not written here; updateSettledPeriod sets them later.
			if (!isTestModel)
				update("insert into sm_createcorp (pk_createcorp, pk_corp, funccode, accountyear, accountmonth)"
						+ " values (?, ?, ?, ?, ?)", initDatas[i].getPrimaryKey(), pk_corp, initDatas[i].getFunccode(),
						initDatas[i].getAccountyear(), initDatas[i].getAccountmonth());
		}
	}

	public CorpAccountEnvVO getProgressAndNote(String corpPk) throws BusinessException {
		synchronized (progress) {
			// Returns null for a company that never reported progress.
			return progress.get(corpPk);
		}
	}

	public void setProgressAndNote(String corpPk, int iProgress, String sNote) throws BusinessException {
		// A new VO replaces any earlier entry instead of changing it.
		CorpAccountEnvVO vo = new CorpAccountEnvVO();
		vo.setProgress(iProgress);
		vo.setNote(sNote);
		synchronized (progress) {
			progress.put(corpPk, vo);
		}
	}

	/**
	 * 产品的已结账期间。UserPowerUI 依次传入公司、产品、年度、期间（与接口声明的参数名不同），按此更新。
	 */
	public void updateSettledPeriod(String corpPk, String funcCode, String settledYear, String settledPeriod)
			throws BusinessException {
		update("update sm_createcorp set settledyear = ?, settledmonth = ? where pk_corp = ? and funccode = ?",
				settledYear, settledPeriod, corpPk, funcCode);
	}

	/** EnableRule.dat 的各行 */
	public String[] readEnableRule() throws BusinessException {
		try {
			// The file is decoded as GBK and returned as lines without terminators. A missing file
			// becomes a BusinessException naming the path.
			List<String> lines = Files.readAllLines(new File(URL_RULE).toPath(), Charset.forName("GBK"));
			return lines.toArray(new String[lines.size()]);
		} catch (IOException e) {
			throw new BusinessException("can't read " + URL_RULE, e);
		}
	}

	private static void update(String sql, String... values) throws BusinessException {
		SQLParameter para = new SQLParameter();
		for (String v : values)
			para.addParam(v);
		PersistenceManager pm = null;
		try {
			// Uses the default-instance form of getInstance, unlike the data-source-specific call
			// in the custom menu service.
			pm = PersistenceManager.getInstance();
			pm.getJdbcSession().executeUpdate(sql, para);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
