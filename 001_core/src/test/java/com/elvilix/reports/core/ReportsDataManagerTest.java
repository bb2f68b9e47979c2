/*
 * Builds a throwaway data folder of empty files laid out as kind/owner/job/file, starts the
 * reports plug-in with proxied OSGi objects, and checks what ReportsDataManager makes of it: the
 * logs and reports trees, the address of each wrapper kind, the parsing of log names, deletion and
 * workflow events. settings fixes the system properties once for the class, and writeData wipes
 * and rewrites the files before every test, so a test that deletes or adds files does not affect
 * the next. Files dated TODAY are expected under "Today", while OLD and the 2019 files are
 * expected under "More Than 3 Months Ago".
 */
package com.elvilix.reports.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.elvilix.core.SessionManager;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataParent;
import com.elvilix.reports.core.models.BillOfMaterialsWrapper;
import com.elvilix.reports.core.models.BuildAuditWrapper;
import com.elvilix.reports.core.models.DifferenceWrapper;
import com.elvilix.reports.core.models.ExplosionWrapper;
import com.elvilix.reports.core.models.ImplosionWrapper;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.MetricReportWrapper;
import com.elvilix.workflow.core.WorkflowExecutionManager;
import com.elvilix.workflow.core.events.IWorkflowEvent;
import com.elvilix.workflow.core.models.MachineInfoWrapper;
import com.elvilix.workflow.core.models.TaskListWrapper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ReportsDataManagerTest
{
	/**
	 * Shared by every test. SessionManager reads elvilix.data only when it first builds its
	 * DataManager and then keeps it, so the property has to be set before any session is used,
	 * which is why it is set in the class setup.
	 */
	static File data;

	/**
	 * Current time in the file-name date pattern, computed once when the class loads.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss").format(new Date());

	/**
	 * A fixed date old enough to be expected in the "More Than 3 Months Ago" bucket.
	 */
	static final String OLD = "2020-01-02 03_04_05";

	ReportsDataManager manager;

	@BeforeClass
	public static void settings() throws Exception
	{
		data = Files.createTempDirectory("elvilix").toFile();
		System.setProperty("elvilix.data", data.getPath());
		// Files under alice folders belong to the current user, and files under public folders are
		// public.
		System.setProperty("elvilix.user", "alice");
		// Prefix of every expected address. The address test adds the trailing slash itself.
		System.setProperty("elvilix.htmlServer", "http://localhost:8080/elvilix");
	}

	@Before
	public void writeData() throws Exception
	{
		// Recursive delete first, so files removed or added by an earlier test do not leak into
		// this one.
		for (String kind : new String[] { "logs", "bar", "bom", "diff", "impact" })
			delete(new File(data, kind));
		write("logs/alice/nightly/nightly-host1-" + TODAY + ".xml");
		// "---" marks a label. The tree is expected to file this log under the job node "rel", and
		// LogWrapper to report "rel" as its label.
		write("logs/alice/nightly/nightly---rel-host2-" + TODAY + ".xml");
		// Has no parsable date. It must not appear under Today (only one host1 log is expected
		// there), and loading the logs is expected to set isParseErrors.
		write("logs/alice/nightly/nightly-host1-not a date at all.xml");
		write("logs/public/nightly/nightly-host1-2019-03-04 05_06_07.xml");
		// Two-digit-year date pattern MM-dd-yy, which LogWrapper reads as 2019-03-04.
		write("logs/alice/weekly/weekly-host3-03-04-19 05_06_07.xml");
		// One report per kind: bar becomes Build Audits, bom becomes Bill of Materials, diff
		// becomes Differences, and impact becomes Impact Analysis, as the reports tree test
		// expects.
		write("bar/alice/nightly/nightly-host1-" + OLD + ".xml");
		write("bom/public/nightly/nightly-host1-" + OLD + ".xml");
		write("diff/alice/nightly/nightly-host1-" + OLD + ".xml");
		write("impact/public/app-src/app-src-host1-" + OLD + ".xml");
		// In properties syntax the backslash escapes the space, so the key is "Workflow Summary".
		// Each entry becomes a metric report whose address is the server plus the value.
		Files.writeString(new File(data, "reports.properties").toPath(), "Workflow\\ Summary=summary.jsp\nActivity=activity.jsp\n");
		// started as the framework starts the bundle, with a context that names it
		Bundle bundle = proxy(Bundle.class, (p, m, a) -> m.getName().equals("getSymbolicName") ? Activator.ID : null);
		// The context answers only getBundle, with a bundle that answers only getSymbolicName.
		// Every other call on either proxy returns null.
		new Activator().start(proxy(BundleContext.class, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null));
		manager = ReportsDataManager.getInstance();
		Activator.log("started on " + data);
	}

	@Test
	public void workflowLogTreeGroupsJobsDatesAndMachines() throws Exception
	{
		write("logs/alice/weekly/weekly-host3-01-05-20 05_06_07.xml"); // sorts before the 2019 log
		DataParent logs = manager.getWorkflowLog(true, null);
		assertEquals("Workflow Logs", logs.getName());
		// The nightly log dated TODAY is the only entry for host1 under Today.
		assertEquals(1, node(logs, "nightly", "Today", "host1").getChildren().length);
		// The labelled job is grouped under its label, not under nightly.
		assertEquals(1, node(logs, "rel", "Today", "host2").getChildren().length);
		// The 2019 log comes from the public folder, so its wrapper is public.
		LogWrapper old = (LogWrapper) node(logs, "nightly", "More Than 3 Months Ago", "host1").getChildren()[0];
		assertTrue(old.isPublic());
		// Both weekly logs, 03-04-19 and 01-05-20, use the two-digit-year pattern. Both land under
		// host3 in the old bucket.
		assertEquals(2, node(logs, "weekly", "More Than 3 Months Ago", "host3").getChildren().length);
		assertTrue(manager.isParseErrors());
	}

	@Test
	public void loadingTheLogsBeforeTheReportsBuildsTheLogsTreeOnce() throws Exception
	{
		// A one-element array, because the anonymous subclass can only capture an effectively
		// final local but still needs to count.
		int[] builds = { 0 };
		ReportsDataManager counting = new ReportsDataManager(SessionManager.getSession())
		{
			@Override
			public void modelWorkflowLogsData(boolean forceReload, IProgressMonitor monitor) throws DataException
			{
				builds[0]++;
				super.modelWorkflowLogsData(forceReload, monitor);
			}
		};
		assertNotNull(node(counting.getWorkflowLog(true, null), "nightly", "Today", "host1"));
		// A forced load of the logs tree is expected to run modelWorkflowLogsData exactly once.
		assertEquals(1, builds[0]);
	}

	@Test
	public void logsAndImpactReportsOfThisWeeksSundayAreFiledAndDeleted() throws Exception
	{
		Calendar today = Calendar.getInstance();
		// from Tuesday on, while this week's Sunday lies in this month
		assumeTrue(today.get(Calendar.DAY_OF_WEEK) > Calendar.MONDAY
				&& today.get(Calendar.DAY_OF_MONTH) >= today.get(Calendar.DAY_OF_WEEK));
		// Moves back to this week's Sunday and keeps the time of day: on Wednesday the 10th it
		// adds 1 - 4 = -3 days, giving Sunday the 7th.
		today.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - today.get(Calendar.DAY_OF_WEEK));
		String sunday = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss").format(today.getTime());
		write("logs/alice/sunday/sunday-host1-" + sunday + ".xml");
		write("impact/public/app-sun/app-sun-host1-" + sunday + ".xml");
		DataParent logs = node(manager.getWorkflowLog(true, null), "sunday", "Sunday");
		// Impact reports have no machine level: the Sunday bucket directly holds the single
		// implosion report.
		assertEquals(1, node(manager.getReports(true, null), "Meister Insight", "Impact Analysis", "Implosion", "app-sun", "Sunday").getChildren().length);
		manager.deleteLogWrapper((LogWrapper) node(logs, "host1").getChildren()[0]);
		// Deleting the only log of host1 removes the machine node from the bucket.
		assertNull(logs.getChildNamed("host1"));
	}

	@Test
	public void reportsTreeHoldsInsightGroupsThenMetricReports() throws Exception
	{
		DataParent reports = manager.getReports(true, null);
		// Expected order: the Insight group first, then Bill of Materials and Differences, then
		// the metric reports from reports.properties.
		assertEquals(Arrays.asList("Meister Insight", "Bill of Materials", "Differences", "Activity", "Workflow Summary"),
				names(reports));
		assertEquals(Arrays.asList("Build Audits", "Impact Analysis"), names(node(reports, "Meister Insight")));
		assertEquals(Arrays.asList("Implosion", "Explosion"), names(node(reports, "Meister Insight", "Impact Analysis")));
		String ago = "More Than 3 Months Ago";
		assertTrue(node(reports, "Meister Insight", "Build Audits", "nightly", ago, "host1").getChildren()[0] instanceof BuildAuditWrapper);
		assertTrue(node(reports, "Bill of Materials", "nightly", ago, "host1").getChildren()[0] instanceof BillOfMaterialsWrapper);
		assertTrue(node(reports, "Differences", "nightly", ago, "host1").getChildren()[0] instanceof DifferenceWrapper);
		assertTrue(node(reports, "Meister Insight", "Impact Analysis", "Implosion", "app-src", ago).getChildren()[0] instanceof ImplosionWrapper);
		assertTrue(node(reports, "Meister Insight", "Impact Analysis", "Explosion", "app-src", ago).getChildren()[0] instanceof ExplosionWrapper);
		assertFalse(manager.isParseErrors());
	}

	@Test
	public void everyWrapperKindHasItsAddress()
	{
		// at is the date URL-encoded, with the space becoming %20: "2020-01-02 03_04_05" gives
		// "2020-01-02%2003_04_05". stem is the file name without ".xml", using that encoded date.
		String name = "nightly-host1-" + OLD + ".xml", at = "2020-01-02%2003_04_05", stem = "nightly-host1-" + at;
		String server = "http://localhost:8080/elvilix/";
		// A public log is expected to carry UserName=public and PublicBuildJob=true. A private one
		// carries the elvilix.user name and false.
		assertEquals(server + "OMDisplayLog?BuildJobName=nightly&Machine=host1&DateTime=" + at + "&UserName=public&PublicBuildJob=true",
				new LogWrapper(null, name, "nightly", true).getURL());
		assertEquals(server + "OMDisplayLog?BuildJobName=nightly&Machine=host1&DateTime=" + at + "&UserName=alice&PublicBuildJob=false",
				new LogWrapper(null, name, "nightly", false).getLogURL());
		assertEquals(server + "audit/alice/" + stem + "/" + stem + "-BOM.html", new BuildAuditWrapper(null, name, "nightly", false).getURL());
		assertEquals(server + "ReportServlet?report=BomReport&filename=public/" + stem + "/" + stem + "-bom.data",
				new BillOfMaterialsWrapper(null, name, "nightly", true).getURL());
		assertEquals(server + "ReportServlet?report=DiffReport&filename=alice/" + stem + "/" + stem + "-diff.data",
				new DifferenceWrapper(null, name, "nightly", false).getURL());
		String impact = "app-src-host1-" + OLD + ".xml";
		// For impact reports, the job "app-src" is expected to become the path app/src, and the
		// date is reordered without separators: 2020-01-02 03_04_05 gives 01-02-2020%20030405.
		assertEquals(server + "impact/public/app/src/01-02-2020%20030405/implosion.html",
				new ImplosionWrapper(null, impact, "app-src", true).getURL());
		assertEquals(server + "impact/alice/app/src/01-02-2020%20030405/index.html",
				new ExplosionWrapper(null, impact, "app-src", false).getLogURL());
		// A metric report's address is the server plus its relative URL.
		assertEquals(server + "summary.jsp", new MetricReportWrapper(null, "Workflow Summary", "summary.jsp").getURL());
	}

	@Test
	public void workflowEventsAddALogPerExecutedMachine() throws Exception
	{
		DataParent logs = manager.getWorkflowLog(true, null);
		// The workflow "deploy" has no files, so its logs can only come from the events below.
		TaskListWrapper workflow = new TaskListWrapper(null, "deploy", false);
		MachineInfoWrapper hostA = new MachineInfoWrapper(workflow, "hostA");
		workflow.addChild(hostA);
		workflow.addChild(new MachineInfoWrapper(workflow, "hostB"));
		// An event of type 0 on the whole workflow is expected to add a log for each of its
		// machines, hostA and hostB.
		WorkflowExecutionManager.getInstance().fireWorkflowEvent(event(0, workflow, "2019-05-06 07_08_09"));
		// An event of type 1 on a single machine adds a log for hostA only, so hostA ends with 2
		// logs and hostB with 1. Both 2019 dates fall in the old bucket.
		WorkflowExecutionManager.getInstance().fireWorkflowEvent(event(1, hostA, "2019-05-07 07_08_09"));
		assertEquals(2, node(logs, "deploy", "More Than 3 Months Ago", "hostA").getChildren().length);
		assertEquals(1, node(logs, "deploy", "More Than 3 Months Ago", "hostB").getChildren().length);
	}

	@Test
	public void deletingALogOrAReportRemovesFileAndEntry() throws Exception
	{
		DataParent logs = manager.getWorkflowLog(true, null);
		DataParent today = node(logs, "nightly", "Today");
		manager.deleteLogWrapper((LogWrapper) node(today, "host1").getChildren()[0]);
		assertFalse(new File(data, "logs/alice/nightly/nightly-host1-" + TODAY + ".xml").exists());
		assertNull(today.getChildNamed("host1"));

		// Reads the reports without forcing a reload.
		DataParent audits = node(manager.getReports(false, null), "Meister Insight", "Build Audits", "nightly", "More Than 3 Months Ago");
		// The build audit is deleted through the same call as a log, cast to LogWrapper.
		manager.deleteLogWrapper((LogWrapper) node(audits, "host1").getChildren()[0]);
		assertFalse(new File(data, "bar/alice/nightly/nightly-host1-" + OLD + ".xml").exists());
		assertNull(audits.getChildNamed("host1"));

		DataParent implosions = node(manager.getReports(false, null), "Meister Insight", "Impact Analysis", "Implosion", "app-src", "More Than 3 Months Ago");
		manager.deleteLogWrapper((LogWrapper) implosions.getChildren()[0]);
		assertFalse(new File(data, "impact/public/app-src/app-src-host1-" + OLD + ".xml").exists());
		// The emptied bucket answers null, not an empty array, because DataParent drops its list
		// when the last child is removed.
		assertNull(implosions.getChildren());
	}

	@Test
	public void deletingAllOfAJobDeletesEveryLogBelowIt() throws Exception
	{
		manager.getWorkflowLog(true, null);
		// Expected to remove both the private and the public nightly logs while leaving the weekly
		// job's files in place.
		manager.deleteAllReportsWrappers("nightly");
		assertFalse(new File(data, "logs/alice/nightly/nightly-host1-" + TODAY + ".xml").exists());
		assertFalse(new File(data, "logs/public/nightly/nightly-host1-2019-03-04 05_06_07.xml").exists());
		assertTrue(new File(data, "logs/alice/weekly/weekly-host3-03-04-19 05_06_07.xml").exists());
	}

	@Test
	public void hasReportsAnswersFromTheTrees() throws Exception
	{
		assertTrue(manager.hasReports("nightly"));
		assertFalse(manager.hasReports("nosuch"));
	}

	@Test
	public void logNamesParseWithLabelsAndBothDateFormats()
	{
		// The job name keeps the whole "nightly---rel", while the label is the part after "---".
		// The display name rewrites the date with colons.
		LogWrapper labelled = new LogWrapper(null, "nightly---rel-host2-2019-03-04 05_06_07.xml", "nightly", false);
		assertEquals("nightly---rel", labelled.getJobName());
		assertEquals("rel", labelled.getLogLabel());
		assertEquals("host2", labelled.getMachineName());
		assertEquals("2019-03-04 05:06:07", labelled.getDisplayName());
		// The machine name is expected to stay whole even though it contains a hyphen, and the
		// two-digit year is read as 2019.
		LogWrapper shortYear = new LogWrapper(null, "weekly-host-3-03-04-19 05_06_07.xml", "weekly", false);
		assertEquals("host-3", shortYear.getMachineName());
		assertEquals("2019-03-04 05:06:07", shortYear.getDisplayName());
		// An unparsable date gives a null display name.
		assertNull(new LogWrapper(null, "weekly-host3-not a date at all.xml", "weekly", false).getDisplayName());
	}

	/**
	 * Walks child names from parent. A missing last name gives null, but a missing name earlier in
	 * the path throws a NullPointerException on the next lookup.
	 */
	static DataParent node(DataParent parent, String... path)
	{
		for (String name : path)
			parent = (DataParent) parent.getChildNamed(name);
		return parent;
	}

	static java.util.List<String> names(DataParent parent)
	{
		// Keeps the children's stored order. A node with no children makes getChildren return
		// null, which fails here.
		return Arrays.stream(parent.getChildren()).map(c -> ((DataParent) c).getName()).toList();
	}

	/**
	 * An event whose type, object and date are fixed when it is created.
	 */
	static IWorkflowEvent event(int type, Object executed, String date)
	{
		return new IWorkflowEvent()
		{
			public int getEventType()
			{
				return type;
			}

			public Object getWorkflowEventObject()
			{
				return executed;
			}

			public String getExecuteDate()
			{
				return date;
			}
		};
	}

	/**
	 * A JDK dynamic proxy for one interface that routes every call to handler. It lets the
	 * Activator be started without an OSGi framework.
	 */
	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler)
	{
		return (T) Proxy.newProxyInstance(ReportsDataManagerTest.class.getClassLoader(), new Class[] { type }, handler);
	}

	/**
	 * Creates an empty file and any missing folders. Only the name matters, and an existing file
	 * is left as it is.
	 */
	static void write(String path) throws Exception
	{
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		file.createNewFile();
	}

	/**
	 * listFiles returns null for a plain or missing file, so the same method handles files and
	 * folders. Children go first because File.delete fails on a non-empty folder.
	 */
	static void delete(File file)
	{
		File[] files = file.listFiles();
		for (File child : files == null ? new File[0] : files)
			delete(child);
		file.delete();
	}
}
