/*
 * Reads the database product name and version once, in the constructor, from the connection
 * metadata of the data source behind the Hibernate session factory.
 */
package com.lanririx.core.common.system;

import com.lanririx.framework.hibernate3.LanririxHibernateUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * 数据库信息
 */
public class LanririxDatabase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String version;

	public LanririxDatabase() {
		DataSource dataSource = SessionFactoryUtils.getDataSource(LanririxHibernateUtil.getSessionFactory());
		// With no data source, or when the metadata query throws SQLException, the error is only
		// printed and name and version stay null.
		if (dataSource != null) {
			try {
				Connection connection = dataSource.getConnection();
				try {
					DatabaseMetaData metaData = connection.getMetaData();
					name = metaData.getDatabaseProductName();
					version = metaData.getDatabaseProductVersion();
				} finally {
					// Closing in finally releases the connection even when reading the metadata
					// fails.
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
