/*
 * Checks the reports UI plug-in's filters, sorter, perspective layout, adapter factory and launch
 * action outside a workbench, on small trees built by job and machine. The plug-in is started once
 * with proxied OSGi objects. SessionManager reads elvilix.applicationType on every call and
 * defaults to 0, so tests that set it rely on resetApplicationType clearing it after each test.
 */
package com.elvilix.reports.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvilix.core.models.DataParent;
import com.elvilix.reports.core.models.BuildAuditWrapper;
import com.elvilix.reports.core.models.DateTimeParent;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.ReportParent;
import com.elvilix.reports.ui.actions.LaunchReportAction;
import com.elvilix.reports.ui.filters.MojoReportsFilter;
import com.elvilix.reports.ui.filters.WorkflowLogsFilter;
import com.elvilix.reports.ui.filters.WorkflowReportsFilter;
import com.elvilix.reports.ui.sorters.WorkflowLogSorter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ReportsUiTest
{
	/**
	 * The bucket that job() is expected to create for its 2019 log.
	 */
	static final String OLD = "More Than 3 Months Ago";

	/**
	 * Starts the UI plug-in as the framework does, with a context that names its bundle.
	 */
	@BeforeClass
	public static void startPlugin() throws Exception
	{
		Bundle bundle = proxy(Bundle.class, (p, m, a) -> m.getName().equals("getSymbolicName") ? Activator.PLUGIN_ID : null);
		new Activator().start(proxy(BundleContext.class, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null));
		// Confirms that the start above leaves the plug-in with a preference store.
		assertNotNull(Activator.getInstance().getPreferenceStore());
	}

	@After
	public void resetApplicationType()
	{
		System.clearProperty("elvilix.applicationType");
	}

	@Test
	public void mojoFilterHidesBuildAuditAndImpactTreesForApplicationType4()
	{
		DataParent reports = new DataParent(null, "Reports");
		ViewerFilter filter = new MojoReportsFilter();
		System.setProperty("elvilix.applicationType", "4");
		// With application type 4, the Build Audits and Impact Analysis groups under Reports are
		// hidden, while Bill of Materials stays.
		assertFalse(filter.select(null, reports, new DataParent(reports, "Build Audits")));
		assertFalse(filter.select(null, reports, new DataParent(reports, "Impact Analysis")));
		assertTrue(filter.select(null, reports, new DataParent(reports, "Bill of Materials")));
		// A node given with no parent element is also rejected.
		assertFalse(filter.select(null, null, new DataParent(null, "Workflow Logs")));
		// The filter reads the type on each call, so switching back to 0 shows the group again.
		System.setProperty("elvilix.applicationType", "0");
		assertTrue(filter.select(null, reports, new DataParent(reports, "Build Audits")));
	}

	@Test
	public void workflowLogsFilterKeepsOnlyThatWorkflowsBranches()
	{
		ReportParent logs = new ReportParent(null, "Workflow Logs");
		ReportParent nightly = job(logs, "nightly"), weekly = job(logs, "weekly");
		ViewerFilter filter = new WorkflowLogsFilter("nightly");
		assertTrue(filter.select(null, logs, nightly));
		assertFalse(filter.select(null, logs, weekly));
		// Once a job is kept, its date buckets are kept too.
		assertTrue(filter.select(null, nightly, nightly.getChildNamed(OLD)));
		// Machine nodes are judged by their job, whatever parent element is passed.
		assertTrue(filter.select(null, null, machine(nightly)));
		assertFalse(filter.select(null, null, machine(weekly)));
		// A log under a kept machine is kept.
		assertTrue(filter.select(null, null, machine(nightly).getChildren()[0]));
	}

	@Test
	public void workflowReportsFilterKeepsOnlyThatWorkflowsReports()
	{
		DataParent audits = new DataParent(new DataParent(null, "Reports"), "Build Audits");
		ReportParent nightly = job(audits, "nightly"), weekly = job(audits, "weekly");
		ViewerFilter filter = new WorkflowReportsFilter("nightly");
		// The Build Audits group itself is shown by default.
		assertTrue(filter.select(null, null, audits));
		assertTrue(filter.select(null, audits, nightly));
		assertFalse(filter.select(null, audits, weekly));
		assertTrue(filter.select(null, null, machine(nightly)));
		assertFalse(filter.select(null, null, machine(weekly)));
		System.setProperty("elvilix.applicationType", "8");
		// Application type 8 hides it.
		assertFalse(filter.select(null, null, audits));
	}

	@Test
	public void sorterOrdersOnlyReportParentsByName()
	{
		ReportParent logs = new ReportParent(null, "Workflow Logs");
		WorkflowLogSorter sorter = new WorkflowLogSorter();
		// Job nodes are ordered by name: "weekly" after "nightly", and "alpha" before "beta".
		assertTrue(sorter.compare(null, job(logs, "weekly"), job(logs, "nightly")) > 0);
		assertTrue(sorter.compare(null, job(logs, "alpha"), job(logs, "beta")) < 0);
		// Date buckets always compare as equal, so this sorter gives them no order of its own.
		assertEquals(0, sorter.compare(null, new DateTimeParent(logs, "Today"), new DateTimeParent(logs, "Monday")));
	}

	@Test
	public void perspectivePutsBothExplorersLeftOfTheEditorArea()
	{
		List<String> calls = new ArrayList<String>();
		// Records each call on the folder as "view" followed by its first argument.
		IFolderLayout folder = proxy(IFolderLayout.class, (p, m, a) -> calls.add("view " + a[0]));
		// Answers getEditorArea without recording it, and returns the folder proxy from
		// createFolder so that the views can be added to it.
		IPageLayout layout = proxy(IPageLayout.class, (p, m, a) -> {
			if (m.getName().equals("getEditorArea"))
				return "editor";
			calls.add(m.getName() + " " + Arrays.asList(a));
			return m.getName().equals("createFolder") ? folder : null;
		});
		new ReportsPerspective().createInitialLayout(layout);
		assertEquals(5, calls.stream().filter(c -> c.startsWith("addPerspectiveShortcut")).count());
		// After the five perspective shortcuts come, in order: the visible editor area, a folder
		// placed left of it (IPageLayout.LEFT is 1) taking 0.4 of the space, and then the two
		// explorers.
		assertEquals(List.of("setEditorAreaVisible [true]", "createFolder [left, 1, 0.4, editor]",
				"view com.elvilix.reports.ui.views.WorkflowLogExplorer", "view com.elvilix.reports.ui.views.ReportExplorer"),
				calls.subList(5, calls.size()));
	}

	@Test
	public void adapterLabelsLogsByDisplayName()
	{
		ReportParent nightly = job(new ReportParent(null, "Workflow Logs"), "nightly");
		LogWrapper log = (LogWrapper) machine(nightly).getChildren()[0];
		AdapterFactory factory = new AdapterFactory();
		IWorkbenchAdapter adapter = (IWorkbenchAdapter) factory.getAdapter(log, IWorkbenchAdapter.class);
		// The label is the log's display name, with colons in the time.
		assertEquals("2019-03-04 05:06:07", adapter.getLabel(log));
		assertEquals(machine(nightly), adapter.getParent(log));
		// A job node gets no workbench adapter from this factory.
		assertNull(factory.getAdapter(nightly, IWorkbenchAdapter.class));
	}

	@Test
	public void launchActionHandsTheReportAddressToTheExternalBrowser() throws Exception
	{
		File opened = File.createTempFile("opened", ".txt");
		File browser = File.createTempFile("browser", ".sh");
		// A shell script that writes its first argument to the file opened, so the address handed
		// to the browser can be read back. It needs a POSIX shell.
		Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$1\" > " + opened.getPath() + "\n");
		browser.setExecutable(true);
		System.setProperty("elvilix.browser", browser.getPath());
		BuildAuditWrapper audit = new BuildAuditWrapper(null, "nightly-host1-2019-03-04 05_06_07.xml", "nightly", false);
		LaunchReportAction action = new LaunchReportAction();
		action.setInput(audit);
		action.run();
		// A null family waits for every job, including the one the action schedules.
		Job.getJobManager().join(null, null);
		// The browser runs as its own process and may finish after the job does, so this polls for
		// up to 50 × 100 ms = 5 s.
		for (int i = 0; i < 50 && opened.length() == 0; i++)
			Thread.sleep(100);
		// trim drops the newline that echo adds.
		assertEquals(audit.getURL(), Files.readString(opened.toPath()).trim());
	}

	static ReportParent job(DataParent parent, String name)
	{
		ReportParent job = new ReportParent(parent, name);
		// A single 2019 log, expected to create the OLD bucket and the host1 machine node that
		// machine() reads.
		job.addLogGrandchild(new LogWrapper(null, name + "-host1-2019-03-04 05_06_07.xml", name, false));
		return job;
	}

	static DataParent machine(ReportParent job)
	{
		// Throws a NullPointerException if the OLD bucket is missing.
		return (DataParent) ((DataParent) job.getChildNamed(OLD)).getChildNamed("host1");
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler)
	{
		return (T) Proxy.newProxyInstance(ReportsUiTest.class.getClassLoader(), new Class[] { type }, handler);
	}
}
