package com.evrinex.talvario.shared.components.nodeprocess.data;

import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;

/**
 * Singleton holding the construction project the member has open, for the screens opened from it.
 */
public class ProjectRepository {

    private ProjectInfo mActiveProject;

    private ProjectRepository() {
    }

    public static ProjectRepository getInstance() {
        return ProjectRepositoryHolder.INSTANCE;
    }

    private static final class ProjectRepositoryHolder {
        private static final ProjectRepository INSTANCE = new ProjectRepository();
    }

    public ProjectInfo getActiveProject() {
        return mActiveProject;
    }

    public void setActiveProject(ProjectInfo projectInfo) {
        mActiveProject = projectInfo;
    }
}
